/*
 * Checks the lock screen the app shows when the screen turns off. It drains start-up screens,
 * sends SCREEN_OFF and builds the activity from the intent that follows. It then checks the clock
 * and date and that a TIME_TICK rewrites the time. Last, it checks that the notification icon
 * opens the notification cleaner and that a horizontal swipe across the window finishes the
 * screen.
 */
package com.quameza.app.main.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quameza.app.main.notification.NotificationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void lockScreenTicksSlidesAwayAndOpensNotificationCleaner() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // One second of main-looper time lets start-up work launch its screens; each
        // getNextStartedActivity call removes one intent, so the loop empties the queue and the
        // next intent read is the lock screen's.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        while (shadowApp.getNextStartedActivity() != null) {
            // start-up screens are not this job's
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowApp.getNextStartedActivity();
        // Taken before setup, so the shown time can only be this minute or a later one.
        long shownFrom = System.currentTimeMillis();
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();

        assertShowsTimeSince(lock, shownFrom);
        assertTrue(lock.tvDate.getText().toString().contains(","));
        // Clearing the text first shows that the tick itself rewrites the time, rather than the
        // value left from setup.
        lock.tvTime.setText("");
        shownFrom = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsTimeSince(lock, shownFrom);

        lock.ivNotification.performClick();
        assertEquals(NotificationListActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());

        View decor = lock.getWindow().getDecorView();
        // Starts and ends 10 pixels inside the edges, so the swipe covers nearly the full width
        // from left to right.
        swipe(decor, 10, decor.getWidth() - 10);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(lock.isFinishing());
    }

    /** The clock may pass a minute between showing the time and this check. */
    private static void assertShowsTimeSince(LockScreenActivity lock, long shownFrom) {
        String shown = lock.tvTime.getText().toString();
        String then = DateUtils.formatDateTime(lock, shownFrom, DateUtils.FORMAT_SHOW_TIME);
        String now = DateUtils.formatDateTime(lock, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        assertTrue(shown + " is neither " + then + " nor " + now, shown.equals(then) || shown.equals(now));
    }

    private static void swipe(View view, float fromX, float toX) {
        // Every event shares t as its down time; the moves follow 10 ms apart and the up lands at
        // t + 60, with y fixed at 300 throughout.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        // Four moves at quarter steps: from 10 to 470 they land at 125, 240, 355 and 470, so the
        // last move already reaches toX before the up.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, 300, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
