/*
 * Drives the memory boost end to end under Robolectric. Two apps are installed with known apk
 * sizes, and the home tile opens BoostActivity. The test waits for its scan and checks the listed
 * packages and the summed size. It then taps the button and follows the started intents in order
 * through the course animation to the result page, using the shared JobSteps helpers. It also
 * checks that one of the found packages was passed to the activity manager's
 * killBackgroundProcesses. A second tile tap straight after the boost must skip the scan and open
 * the animation directly.
 */
package com.quameza.app.main.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quameza.app.main.boost.JobSteps.install;
import static com.quameza.app.main.boost.JobSteps.next;
import static com.quameza.app.main.boost.JobSteps.playToResult;
import static com.quameza.app.main.boost.JobSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quameza.app.R;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.main.MainActivity;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void boostsTheFoundAppsThenOnlyShowsTheResultWhileProtected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Apk sizes of 3000 and 5000 bytes put the expected total at 8000 or more; the later check
        // uses "at least" because the total may include more than these two packages.
        install("com.example.game", 3000);
        install("com.example.chat", 5000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.fl_boost).performClick();
        // next pulls the BoostActivity intent from the started-activity queue, passing over other
        // screens, so the activity is built with the extras the tile set.
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class, next(BoostActivity.class)).setup().get();
        // The scan finishes off the main thread, so waitFor alternates idling the looper and
        // sleeping until the flag turns; the extra second lets posted list and button updates
        // land.
        waitFor(() -> boost.mIsScanComplete);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        List<String> found = new ArrayList<>();
        for (IBoostItem item : boost.mAdapter.getData()) {
            found.add(item.getPackageName());
        }
        assertTrue(found.toString(), found.contains("com.example.game") && found.contains("com.example.chat"));
        assertTrue(boost.mTotalSize >= 8000);
        assertTrue(boost.mButton.isEnabled());

        // The tap must finish the screen and start the animation with type 1, the same value the
        // result page later carries as its optimize type.
        boost.mButton.performClick();
        assertTrue(boost.isFinishing());
        Intent anim = next(CourseAnimActivity.class);
        assertEquals(1, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // The kill request arrives asynchronously, so the test polls until the shadow records a
        // background package before checking that it is one of the listed apps.
        waitFor(() -> activityManager.getBackgroundPackage() != null);
        assertTrue(found.contains(activityManager.getBackgroundPackage()));

        Intent result = playToResult(anim);
        assertEquals(1, result.getIntExtra(CompletePageActivity.OPTIMIZE_TYPE, -1));
        Robolectric.buildActivity(CompletePageActivity.class, result).setup();

        // Boosted a moment ago: the home tile goes straight to the animation, not to a new scan.
        main.findViewById(R.id.fl_boost).performClick();
        // The queue is read directly rather than through next, so the first intent queued after
        // this tap must be the animation itself.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        // The shortcut run must not be flagged as an empty result.
        assertFalse(again.hasExtra(CourseAnimActivity.KEY_IS_EMPTY_RESULT));
    }
}
