/*
 * Checks that back on the home screen finishes it and opens the exit screen. It then checks that
 * the exit screen consumes back and closes itself after a delay. Before that, it confirms from the
 * event log that the home screen requested the exit interstitial.
 */
package com.quameza.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void backOnHomeOpensExitScreenWhichCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Start-up work queued by the application runs before the home screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // start-up screens are not this job's
        }
        // The home screen asked for the exit interstitial: its waterfall starts at its first source.
        boolean exitRequested = false;
        // The request is found in the messages under the EventLogger tag, by matching the slot id
        // and the request action as JSON fragments.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            exitRequested |= item.msg.contains("\"slot_id\":\"interstitial_exit_tt\"") && item.msg.contains("\"action\":\"request\"");
        }
        assertTrue(exitRequested);

        // onKeyDown returns true: back is consumed and the home screen finishes itself.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // Back is consumed here too, but it does not finish the screen at once.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        // Within two seconds of looper time, the screen finishes on its own.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }
}
