/*
 * Checks that a screen-off broadcast opens the lock screen while the notification manager's switch
 * is on, and opens nothing once the test turns the switch off. The test depends on the application
 * Robolectric starts having registered a receiver for screen-off, and it reads started activities
 * only after idling the main looper.
 */
package com.quameza.app.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.notification.INotificationMgr;
import com.quameza.app.main.lock.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SystemEventReceiverTest {

    @Test
    public void screenOffOpensLockScreenOnlyWhileSwitchOn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Runs the work that start-up posted to the main looper, including tasks delayed by up to
        // one second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Drains every activity started so far, so the next read sees only what the broadcast
        // starts.
        while (shadowApp.getNextStartedActivity() != null) {
            // start-up screens are not this job's
        }

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Robolectric delivers the broadcast on the main looper, so nothing is started until the
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowApp.getNextStartedActivity();
        // A null intent here means no activity started, and the test fails with a
        // NullPointerException.
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        MyFactory.getInstance().createInstance(INotificationMgr.class).switchOnAllSence(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the second screen-off started no activity at all.
        assertNull(shadowApp.getNextStartedActivity());
    }
}
