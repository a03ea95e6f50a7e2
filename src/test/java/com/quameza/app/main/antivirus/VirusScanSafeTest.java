/*
 * Checks that a quick scan finding nothing finishes the scan screen by itself and leads to the
 * safe result. The INTERNET-only app and the VIBRATE-only archive raise no finding, so the adapter
 * ends with no groups. The course animation is started with type 7 and the safe flag, and the
 * result page shows system_is_safe.
 */
package com.quameza.app.main.antivirus;

import static com.quameza.app.main.antivirus.VirusTests.archive;
import static com.quameza.app.main.antivirus.VirusTests.install;
import static com.quameza.app.main.antivirus.VirusTests.startNext;
import static com.quameza.app.main.antivirus.VirusTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.quameza.app.R;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirusScanSafeTest {

    @Test
    public void quickScanWithoutFindingsGoesStraightToTheSafeResult() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Read permission is granted before the activity is built, so no permission result has to
        // be delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        install("com.example.notes", "Notes", Manifest.permission.INTERNET);
        archive(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game.apk",
                "com.example.game", Manifest.permission.VIBRATE);

        VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VirusScanActivity.class)).setup().get();
        // The scan screen finishes itself once the scan ends with nothing found; waitFor fails
        // after 15 s if it never does.
        waitFor(scan::isFinishing);
        assertEquals(0, scan.mAdapter.getGroupCount());
        CourseAnimActivity course = startNext(CourseAnimActivity.class);
        assertEquals(7, course.mType);
        // The safe flag is passed on to the animation, which hands it on to the result page
        // checked below.
        assertTrue(course.getIntent().getBooleanExtra(VirusScanActivity.KEY_PARAM_SAFE, false));
        waitFor(course::isFinishing);
        CompletePageActivity complete = startNext(CompletePageActivity.class);
        assertEquals(complete.getString(R.string.system_is_safe), complete.tvOptimizeInfo.getText().toString());
    }
}
