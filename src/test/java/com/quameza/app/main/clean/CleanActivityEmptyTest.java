/*
 * Runs the junk clean from the home tile with the storage request denied and nothing to clean. It
 * checks that a toast explains the missing permission, that the scan still completes and the
 * screen finishes, and that the flow ends on the empty-result page. It reuses CleanActivityTest's
 * helpers to open the screen, read started intents and play the animation.
 */
package com.quameza.app.main.clean;

import static com.quameza.app.main.clean.CleanActivityTest.nextStarted;
import static com.quameza.app.main.clean.CleanActivityTest.openFromHomeTile;
import static com.quameza.app.main.clean.CleanActivityTest.resultAfter;
import static com.quameza.app.main.clean.CleanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.quameza.app.R;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A fresh app: the junk clean with nothing to clean. */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityEmptyTest {

    @Test
    public void deniedStorageStillScansAndNothingFoundGoesToTheEmptyResult() throws Exception {
        // A mounted external store holding only a music file gives the scan a place to look, with
        // nothing the test expects to be flagged.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CleanActivityTest.plant("Music/song.mp3", 7000);
        // The only installed app is this one, preinstalled as a system app: no app cache to offer.
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set on the shadow's stored package info, so later package lookups see this
        // package as a system app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;

        CleanActivity clean = openFromHomeTile(false);
        // Denial must show the no-permission toast at once; the screen then finishes by itself
        // once the scan ends.
        assertEquals(app.getString(R.string.has_no_permission_tip), ShadowToast.getTextOfLatestToast());
        waitFor(clean::isFinishing);

        assertTrue(clean.mIsScanComplete);
        Intent anim = nextStarted(CourseAnimActivity.class);
        // The animation gets type 0 plus the empty flag, and the result page must show the
        // finished message instead of a cleaned size.
        assertTrue(anim.getBooleanExtra(CourseAnimActivity.KEY_IS_EMPTY_RESULT, false));
        assertEquals(0, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        CompletePageActivity page = resultAfter(anim);
        assertTrue(page.mIsEmptyResult);
        assertEquals(app.getString(R.string.complete_info_over), page.tvOptimizeInfo.getText().toString());
    }
}
