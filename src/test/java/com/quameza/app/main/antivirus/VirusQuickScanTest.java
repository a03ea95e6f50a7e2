/*
 * Covers the quick scan started from the home tab and the scan screen's count icon. Three
 * installed apps and one archive in Downloads are scanned in a fixed order, with the percentage
 * stepping by 25. The findings are sorted into three groups. The first test then ignores one
 * finding and uninstalls another, each time lowering the problem count. It finally runs the fix,
 * which deletes the archive and leads through the course animation to the result page.
 */
package com.quameza.app.main.antivirus;

import static com.quameza.app.main.antivirus.VirusTests.archive;
import static com.quameza.app.main.antivirus.VirusTests.findByText;
import static com.quameza.app.main.antivirus.VirusTests.install;
import static com.quameza.app.main.antivirus.VirusTests.startNext;
import static com.quameza.app.main.antivirus.VirusTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.quameza.app.R;
import com.quameza.app.core.item.virus.VirusGroup;
import com.quameza.app.main.MainActivity;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.result.CompletePageActivity;
import com.quameza.app.view.AnimImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VirusQuickScanTest {

    @Test
    public void quickScanFromHomeSortsFindingsAndFixesThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        install("com.example.notes", "Notes", Manifest.permission.INTERNET);
        install("com.example.smspay", "Sms Pay", Manifest.permission.SEND_SMS);
        install("com.example.contacts", "Contact Sync", Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET);
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apk = archive(download, "free_game.apk", "com.example.freegame", Manifest.permission.SEND_SMS);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_to_scan).performClick();
        VirusScanActivity scan = startNext(VirusScanActivity.class);
        // The shadow only records the permission request, so the test checks code 100, grants the
        // permissions and delivers the result by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        scan.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        List<String> shown = new ArrayList<>();
        // The listener reads the views instead of the callback arguments, so it records what the
        // screen shows at each path and percent step.
        scan.mVirusScanManager.addListener(new DefaultOnVirusScanListener() {
            @Override
            public void onScanPath(String path) {
                shown.add(scan.mTvPath.getText().toString());
            }

            @Override
            public void onScanPercent(String percent) {
                shown.add(scan.mTvPercent.getText().toString());
            }
        });
        waitFor(() -> scan.getString(R.string.scan_complete).contentEquals(scan.mTvPath.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        // Four items give 25% steps. The archive comes first, then the apps in contacts, notes,
        // smspay order rather than install order, each at the /data/app path that
        // VirusTests.install sets.
        assertEquals(Arrays.asList(apk.getPath(), "25%", "/data/app/com.example.contacts/base.apk", "50%",
                "/data/app/com.example.notes/base.apk", "75%", "/data/app/com.example.smspay/base.apk", "100%"), shown);
        assertEquals("100%", scan.mTvPercent.getText().toString());
        // Two viruses (Sms Pay and free_game.apk, both for SEND_SMS) and one privacy finding
        // (Contact Sync) make the shown problem count 2 + 0 + 1 = 3.
        assertEquals(2, scan.mVirusCount);
        assertEquals(0, scan.mVulnerabilityCount);
        assertEquals(1, scan.mPrivacyCount);
        assertEquals("3", scan.mTvProblemCount.getText().toString());
        List<VirusGroup> groups = scan.mAdapter.getData();
        assertEquals(3, groups.size());
        assertEquals(2, groups.get(0).getChildCount());
        // Group 2 holds the privacy finding; group 0 holds the two SEND_SMS findings.
        assertEquals("com.example.contacts", groups.get(2).getChildAt(0).getPackageName());

        // Here the label's direct parent is taken as the row, and the buttons are searched inside
        // it.
        View contactRow = (View) findByText(scan.mRecyclerView, "Contact Sync").getParent();
        contactRow.findViewById(R.id.btn_ingore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ignoring empties group 2 and lowers the shown count from 3 to 2.
        assertEquals(0, groups.get(2).getChildCount());
        assertEquals("2", scan.mTvProblemCount.getText().toString());

        View smsRow = (View) findByText(scan.mRecyclerView, "Sms Pay").getParent();
        smsRow.findViewById(R.id.btn_uninstall).performClick();
        // Other activities may have been started before the uninstall intent, so queued intents
        // are skipped until the ACTION_DELETE one; the loop stops with null if there is none.
        Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (delete != null && !Intent.ACTION_DELETE.equals(delete.getAction())) {
            delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("package:com.example.smspay", delete.getDataString());
        // Deleting the package and broadcasting its removal drops it from group 0, leaving the
        // archive, and the count goes to 1.
        VirusTests.uninstall("com.example.smspay");
        assertEquals(1, groups.get(0).getChildCount());
        assertEquals("1", scan.mTvProblemCount.getText().toString());

        scan.mBtnFunction.performClick();
        // The archive is already gone right after the tap, before any later activity runs.
        assertFalse(apk.exists());
        CourseAnimActivity course = startNext(CourseAnimActivity.class);
        assertEquals(7, course.mType);
        waitFor(() -> course.isFinishing());
        CompletePageActivity complete = startNext(CompletePageActivity.class);
        // The result intent reports one virus file fixed and no apps, since Sms Pay was already
        // uninstalled.
        assertEquals(1, complete.getIntent().getIntExtra(VirusScanActivity.KEY_PARAM_VIRUS_FILE, -1));
        assertEquals(0, complete.getIntent().getIntExtra(VirusScanActivity.KEY_PARAM_VIRUS_APP, -1));
        assertEquals(complete.getString(R.string.some_problem_have_been_fixed, 1), complete.tvOptimizeInfo.getText().toString());
    }

    @Test
    public void iconSpinsFaceOnAgainAfterItsCountRolledIn() {
        // Only the icon is used here, so the activity is built with no intent and no permission
        // answer.
        ActivityController<VirusScanActivity> controller = Robolectric.buildActivity(VirusScanActivity.class).setup();
        AnimImageLayout virus = controller.get().mAilVirus;
        // Two seconds of looper time let the roll finish, so the count text is shown with its
        // final value.
        virus.startRollText("2");
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, virus.mTv.getVisibility());
        assertEquals("2", virus.mTv.getText().toString());

        // Starting the progress animation again resets the icon face-on (rotation 0), shows the
        // stroke and hides the count text.
        virus.startProgressAnim();
        assertEquals(0f, virus.mIvIcon.getRotationY(), 0f);
        assertEquals(View.VISIBLE, virus.mIvStroke.getVisibility());
        assertEquals(View.INVISIBLE, virus.mTv.getVisibility());
        controller.destroy();
    }
}
