/*
 * Checks that ignoring a finding removes that row both from the scan list and from the result
 * page, even after rows have shifted. Six installed apps all ask for SEND_SMS, so the scan lists
 * six rows in group 0. The 800 dp-high screen pushes the fifth row further down the list. Ignoring
 * rows on the result page is checked after an ad slot has been inserted ahead of them.
 */
package com.quameza.app.main.antivirus;

import static com.quameza.app.main.antivirus.VirusTests.findByText;
import static com.quameza.app.main.antivirus.VirusTests.install;
import static com.quameza.app.main.antivirus.VirusTests.startNext;
import static com.quameza.app.main.antivirus.VirusTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.quameza.app.R;
import com.quameza.app.core.item.virus.VirusItem;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VirusIgnoreTest {

    @Test
    public void ignoredRowsLeaveTheScanListAndTheResultWhereverTheyMoved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[]{"A", "B", "C", "D", "E", "F"}) {
            install("com.example." + name.toLowerCase(), "App " + name, Manifest.permission.SEND_SMS);
        }
        VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VirusScanActivity.class)).setup().get();
        // The permission request is only recorded by the shadow, so the test grants the
        // permissions and delivers the result itself with request code 100.
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        scan.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> scan.getString(R.string.scan_complete).contentEquals(scan.mTvPath.getText()));
        // Five more seconds of looper time let tasks posted after the scan's end run before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        // Scan list: ignore the first row, then the fifth, several rows further down.
        List<VirusItem> rows = new ArrayList<>(scan.mAdapter.getData().get(0).getVirusItems());
        ignore(scan.mRecyclerView, rows.get(0).getAppName(scan));
        // After the first ignore, rows.get(4) sits at a different adapter position, which is why
        // ignore finds the row by its shown name and not by index.
        ignore(scan.mRecyclerView, rows.get(4).getAppName(scan));
        assertNull(findByText(scan.mRecyclerView, rows.get(4).getAppName(scan)));
        assertNotNull(findByText(scan.mRecyclerView, rows.get(5).getAppName(scan)));
        // Only rows 0 and 4 are gone; the other four keep their order.
        assertEquals(Arrays.asList(rows.get(1), rows.get(2), rows.get(3), rows.get(5)),
                scan.mAdapter.getData().get(0).getVirusItems());

        // Result: the native ad's slot goes in after the first row, then the row below it is ignored.
        scan.mBtnFunction.performClick();
        CourseAnimActivity course = startNext(CourseAnimActivity.class);
        waitFor(course::isFinishing);
        CompletePageActivity complete = startNext(CompletePageActivity.class);
        List<Object> data = complete.mAdapter.getData();
        // Before the ad, entries 1 to 3 are the first three result rows; a copy is kept because
        // data changes below.
        List<Object> apps = new ArrayList<>(data.subList(1, 4));
        // The ad slot goes in after the first row, at index 2, which pushes apps.get(1) down to
        // index 3.
        complete.mAdapter.addAD("native_result");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ignore(complete.recyclerView, ((VirusItem) apps.get(1)).getAppName(complete));
        // Ignoring apps.get(1) takes it out of the adapter's list, leaving index 0 null,
        // apps.get(0), the ad slot and apps.get(2). The assertion reads data again afterwards, so
        // it sees the list object the adapter returned.
        assertEquals(Arrays.asList(null, apps.get(0), null, apps.get(2)), data.subList(0, 4));
    }

    /** Taps ignore on the list's row that shows the name, then lets the list lay out again. */
    private static void ignore(View list, String name) {
        // The name must be shown inside list; otherwise findByText returns null and the loop below
        // throws.
        View row = findByText(list, name);
        // The TextView can sit deep in a row's layout, so the loop climbs to the direct child of
        // list, which is the row holding the ignore button.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_ingore).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
