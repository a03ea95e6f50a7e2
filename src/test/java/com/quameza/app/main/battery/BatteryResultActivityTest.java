/*
 * Tests the battery saver path and the boost manager's scan and boost rules. The first test goes
 * from the main screen through the scan animation to a result list. There it checks select-all
 * ticking and runs the hibernate action through the course animation to the result page. The
 * second drives a Boost2ManagerImpl directly. It cancels a scan, starts another, checks that no
 * package is listed twice, and shows that no scan can start while a boost is running.
 */
package com.quameza.app.main.battery;

import static com.quameza.app.main.boost.JobSteps.install;
import static com.quameza.app.main.boost.JobSteps.awaitNext;
import static com.quameza.app.main.boost.JobSteps.next;
import static com.quameza.app.main.boost.JobSteps.playToResult;
import static com.quameza.app.main.boost.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.main.MainActivity;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.anim.ScanAnimActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryResultActivityTest {

    @Test
    public void hibernatesTheScannedApps() throws Exception {
        install("com.example.game", 3000);
        install("com.example.chat", 5000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_battery_saver).performClick();
        Intent scan = next(ScanAnimActivity.class);
        // Type 3 is passed to both animations and to the result page for the battery saver.
        assertEquals(3, scan.getIntExtra(ScanAnimActivity.KEY_TYPE, -1));
        Robolectric.buildActivity(ScanAnimActivity.class, scan).setup();
        // The scan runs at its own pace while the animation plays.
        IBoosterManager scanner = MyFactory.getInstance().createInstance(IBoosterManager.class, Boost2ManagerImpl.class);
        for (int i = 0; i < 100 && scanner.getScannedBoostItemList().size() < 2; i++) {
            Thread.sleep(100);
        }

        BatteryResultActivity result = Robolectric.buildActivity(BatteryResultActivity.class,
                awaitNext(BatteryResultActivity.class)).setup().get();
        List<String> shown = new ArrayList<>();
        // Only the two installed apps are listed, and the text states the count 2.
        for (IBoostItem item : ((BatteryResultActivity.MyAdapter) result.recyclerView.getAdapter()).getData()) {
            shown.add(item.getPackageName());
        }
        assertEquals(2, shown.size());
        assertTrue(shown.contains("com.example.game") && shown.contains("com.example.chat"));
        assertEquals(result.getString(R.string.text_battery_result, 2), result.tvText.getText().toString());

        // Unticking one app unticks select-all; the header ticks them all again.
        View header = result.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        result.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(header.findViewById(R.id.iv_select).isSelected());
        header.performClick();
        // The looper is idled after the header tap so the rows are rebound before their ticks are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(header.findViewById(R.id.iv_select).isSelected());
        assertTrue(result.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).isSelected());

        result.btnFunction.performClick();
        Intent anim = next(CourseAnimActivity.class);
        assertEquals(3, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        Intent complete = playToResult(anim);
        assertEquals(3, complete.getIntExtra(CompletePageActivity.OPTIMIZE_TYPE, -1));
        // The shadow's getBackgroundPackage returns the package last passed to
        // killBackgroundProcesses, so one of the shown apps must have been hibernated.
        String hibernated = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertTrue(shown.contains(hibernated));
    }

    @Test
    public void aCancelledScanEndsBeforeTheNextAndNoScanStartsDuringABoost() throws Exception {
        install("com.example.game", 3000);
        install("com.example.chat", 5000);
        install("com.example.mail", 4000);
        Boost2ManagerImpl scanner = new Boost2ManagerImpl();
        scanner.startScanAsync();
        // The loop waits up to 100 × 20 ms, about 2 s, until the first scan has reported an item.
        for (int i = 0; i < 100 && scanner.getScannedBoostItemList().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Leaving the scan screen and opening it again while the first scan waits on its item.
        scanner.cancel();
        scanner.startScanAsync();
        waitFor(() -> !scanner.isScanning());
        // 2.5 s of real time lets background work from the cancelled scan end, and the idle runs
        // whatever it posted to the main thread.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> found = new ArrayList<>();
        for (IBoostItem item : scanner.getScannedBoostItemList()) {
            // The assertion fails, showing the packages seen so far, if a package shows up twice
            // in the scanned list.
            assertFalse(found.toString(), found.contains(item.getPackageName()));
            found.add(item.getPackageName());
        }
        assertEquals(3, scanner.getBoostItemsSync().size());

        assertTrue(scanner.boost(RuntimeEnvironment.getApplication()));
        // While a boost runs, startScanAsync returns false; the test then waits for the boost to
        // end.
        assertFalse(scanner.startScanAsync());
        waitFor(() -> !scanner.mIsBoosting);
    }
}
