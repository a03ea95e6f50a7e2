/*
 * Checks the virus rule update indicator. The home screen shows a dot while an update is due and
 * clears it when the more-functions entry is opened. The more screen's update cell runs the
 * update, shows a toast and hides its own dot. needUpdate stays false afterwards, so a home screen
 * built later shows no dot.
 */
package com.quameza.app.core.antvirus;

import static com.quameza.app.main.antivirus.VirusTests.findByText;
import static com.quameza.app.main.antivirus.VirusTests.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quameza.app.R;
import com.quameza.app.main.MainActivity;
import com.quameza.app.main.morefunction.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VirusEngineUpdateTest {

    @Test
    public void homeDotFollowsTheCheckAndMoreUpdatesTheRules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.ivPoint.getVisibility());

        // Opening the more-functions entry clears the home dot before the more screen is started.
        main.findViewById(R.id.fl_more_function).performClick();
        assertEquals(View.GONE, main.ivPoint.getVisibility());
        MoreActivity more = startNext(MoreActivity.class);
        assertEquals(View.VISIBLE, updateCell(more).findViewById(R.id.iv_point).getVisibility());

        updateCell(more).performClick();
        // One second of looper time lets the update finish and post its toast.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertFalse(more.mVirusEngineManager.needUpdate());
        assertEquals(View.GONE, updateCell(more).findViewById(R.id.iv_point).getVisibility());
        // A second click, with nothing left to update, shows the other toast text.
        updateCell(more).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.ivPoint.getVisibility());
    }

    private static View updateCell(MoreActivity more) {
        // The cell is found by its label text; the label's parent holds the dot and takes the
        // click.
        return (View) findByText(more.getWindow().getDecorView(), more.getString(R.string.database_update)).getParent();
    }
}
