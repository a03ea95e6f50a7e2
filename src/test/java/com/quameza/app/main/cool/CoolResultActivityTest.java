/*
 * Follows the CPU cooler from the More screen to the result page. It installs a package, clicks
 * the cooler cell and lets the scan screen run, then checks the cool-result list and its caption.
 * Finally it starts the cool-down and reads the type the result page receives, with screen hops
 * handled by JobSteps helpers that return the next started intent.
 */
package com.quameza.app.main.cool;

import static com.quameza.app.main.boost.JobSteps.awaitNext;
import static com.quameza.app.main.boost.JobSteps.clickText;
import static com.quameza.app.main.boost.JobSteps.install;
import static com.quameza.app.main.boost.JobSteps.next;
import static com.quameza.app.main.boost.JobSteps.playToResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.anim.ScanAnimActivity;
import com.quameza.app.main.morefunction.MoreActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoolResultActivityTest {

    @Test
    public void coolsDownTheScannedApps() throws Exception {
        // A package the scan can find, looked for in the result list below.
        install("com.example.game", 3000);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        clickText(more, more.recyclerView, R.string.cup_cooler_text);
        Intent scan = next(ScanAnimActivity.class);
        // The cooler cell opens the shared scan screen with type 2, and the same 2 is expected on
        // the anim screen and the result page.
        assertEquals(2, scan.getIntExtra(ScanAnimActivity.KEY_TYPE, -1));
        Robolectric.buildActivity(ScanAnimActivity.class, scan).setup();
        IBoosterManager scanner = MyFactory.getInstance().createInstance(IBoosterManager.class, Boost2ManagerImpl.class);
        // Polls the booster manager from the factory up to 100 times at 100 ms, about 10 seconds,
        // stopping as soon as it has scanned items; nothing is asserted here, so a scan that finds
        // nothing shows up in the list check below.
        for (int i = 0; i < 100 && scanner.getScannedBoostItemList().isEmpty(); i++) {
            Thread.sleep(100);
        }

        CoolResultActivity result = Robolectric.buildActivity(CoolResultActivity.class,
                awaitNext(CoolResultActivity.class)).setup().get();
        List<String> shown = new ArrayList<>();
        // Reads package names from the adapter's data rather than the views, so rows off screen
        // still count.
        for (IBoostItem item : ((CoolResultActivity.MyAdapter) result.recyclerView.getAdapter()).getData()) {
            shown.add(item.getPackageName());
        }
        assertTrue(shown.toString(), shown.contains("com.example.game"));
        // The caption is the cool-result string formatted with the row count, so it must agree
        // with the list size.
        assertEquals(result.getString(R.string.text_cool_result, shown.size()), result.tvText.getText().toString());

        result.btnFunction.performClick();
        Intent anim = next(CourseAnimActivity.class);
        assertEquals(2, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        assertEquals(2, playToResult(anim).getIntExtra(CompletePageActivity.OPTIMIZE_TYPE, -1));
    }
}
