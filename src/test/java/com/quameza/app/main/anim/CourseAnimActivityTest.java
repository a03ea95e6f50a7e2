/*
 * Runs network optimization from the more screen, through its animation, to the result page. It
 * checks that type 6 travels in both intents and that the result text uses the info manager's
 * value for that type. It also checks that type 6 ends up under protection.
 */
package com.quameza.app.main.anim;

import static com.quameza.app.main.boost.JobSteps.clickText;
import static com.quameza.app.main.boost.JobSteps.next;
import static com.quameza.app.main.boost.JobSteps.playToResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.main.morefunction.MoreActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseAnimActivityTest {

    @Test
    public void networkOptimizationEndsOnItsResult() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Clicks the entry found by its label inside the recycler view.
        clickText(more, more.recyclerView, R.string.network_optimization);
        Intent anim = next(CourseAnimActivity.class);
        // The animation is started with type 6; the default of -1 would mean the extra is missing.
        assertEquals(6, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));

        // Plays the animation screen through to the intent it starts for the result page.
        Intent result = playToResult(anim);
        assertEquals(6, result.getIntExtra(CompletePageActivity.OPTIMIZE_TYPE, -1));
        CompletePageActivity page = Robolectric.buildActivity(CompletePageActivity.class, result).setup().get();
        String text = page.tvOptimizeInfo.getText().toString();
        // The info text is the network format string filled with the optimize value for type 6.
        assertEquals(page.getString(R.string.complete_info_network, page.mInfoMgr.getOptimizeValue(6)), text);
        // Finishing the job records its time, so type 6 is now protected.
        assertTrue(MyFactory.getInstance().createInstance(IProtectMgr.class).isUnderProtection(6));
    }
}
