/*
 * Checks the More screen's grid. open() builds it and drops screens launched by the app's start,
 * click() taps a cell and returns the screen it started, and assertOpens checks that screen and,
 * when a key is given, its int extra. The tests cover each cell's target and the redirect to the
 * course screen for types with an optimize time recorded through IProtectMgr. They also cover a
 * reused holder bound to a blank cell.
 */
package com.quameza.app.main.morefunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.anim.ScanAnimActivity;
import com.quameza.app.main.antivirus.VirusScanActivity;
import com.quameza.app.main.appmanager.UninstallAppActivity;
import com.quameza.app.main.boost.BoostActivity;
import com.quameza.app.main.boost.DeepBoostActivity;
import com.quameza.app.main.clean.CleanActivity;
import com.quameza.app.main.clean.DeepCleanActivity;
import com.quameza.app.main.notification.NotificationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall-screen qualifier lets all 17 cells be laid out, since findViewHolderForAdapterPosition
 * returns null for positions without a laid-out holder and click() would then fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MoreActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MoreActivity open() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one started intent, so after this loop click() reads only what its own
        // tap started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app's start opened before this screen
        }
        return activity;
    }

    /** Clicks the grid cell at position and returns the screen it started (null if none). */
    private Intent click(MoreActivity activity, int position) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing, which the blank-cell checks rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<? extends Activity> screen, String key, int value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            // An absent extra reads as -1, so it fails unless -1 is expected.
            assertEquals(value, intent.getIntExtra(key, -1));
        }
    }

    @Test
    public void everyCellOpensItsScreenAndCloseFinishes() {
        MoreActivity activity = open();
        assertEquals(17, activity.recyclerView.getAdapter().getItemCount());
        // Positions 3, 4 and 12 to 14 are not tapped here, and position 0 is asserted to start
        // nothing.
        assertOpens(click(activity, 1), VirusScanActivity.class, VirusScanActivity.KEY_SCAN_MODE, 0);
        assertOpens(click(activity, 2), VirusScanActivity.class, VirusScanActivity.KEY_SCAN_MODE, 1);
        assertNull(click(activity, 0));
        assertOpens(click(activity, 5), BoostActivity.class, null, 0);
        assertOpens(click(activity, 6), CleanActivity.class, null, 0);
        assertOpens(click(activity, 7), DeepBoostActivity.class, null, 0);
        assertOpens(click(activity, 8), ScanAnimActivity.class, ScanAnimActivity.KEY_TYPE, 3);
        assertOpens(click(activity, 9), ScanAnimActivity.class, ScanAnimActivity.KEY_TYPE, 2);
        assertOpens(click(activity, 10), DeepCleanActivity.class, null, 0);
        assertOpens(click(activity, 11), CourseAnimActivity.class, CourseAnimActivity.KEY_TYPE, 6);
        assertOpens(click(activity, 15), NotificationListActivity.class, null, 0);
        assertOpens(click(activity, 16), UninstallAppActivity.class, null, 0);

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFeatureUnderProtectionOpensTheCourseScreen() {
        IProtectMgr protectMgr = MyFactory.getInstance().createInstance(IProtectMgr.class);
        // With optimize times recorded for types 1 and 4 before open(), the boost and deep-clean
        // cells open the course screen with those types, while the clean cell at 6 still opens
        // CleanActivity.
        protectMgr.updateOptimizeTime(1);
        protectMgr.updateOptimizeTime(4);
        MoreActivity activity = open();
        assertOpens(click(activity, 5), CourseAnimActivity.class, CourseAnimActivity.KEY_TYPE, 1);
        assertOpens(click(activity, 10), CourseAnimActivity.class, CourseAnimActivity.KEY_TYPE, 4);
        assertOpens(click(activity, 6), CleanActivity.class, null, 0);
    }

    @Test
    public void aBlankCellBoundToAToolsHolderShowsAndOpensNothing() {
        MoreActivity activity = open();
        // A holder that showed network optimization, bound to the first blank as a scroll or refresh does.
        MoreActivity.MoreViewHolder holder = activity.mAdapter.onCreateViewHolder(activity.recyclerView,
                MoreActivity.MoreAdapter.LAYOUT_TYPE_CHILD);
        // Binding 11 first leaves text and a top icon on the holder; binding blank cell 12 next
        // must clear both and its click target.
        activity.mAdapter.onBindViewHolder(holder, 11);
        activity.mAdapter.onBindViewHolder(holder, 12);

        assertEquals("", holder.textView.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable.
        assertNull(holder.textView.getCompoundDrawables()[1]);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
