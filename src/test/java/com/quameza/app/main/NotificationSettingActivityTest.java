/*
 * Drives the notification switch from the drawer. Turning it off needs the confirm button of its
 * dialog, cancel leaves it on, turning it on needs no dialog, and the manager's all-scene flag
 * follows the switch. A screen-off broadcast opens the lock screen only while the switch is on.
 */
package com.quameza.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.notification.INotificationMgr;
import com.quameza.app.main.lock.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Its own class: SystemEventReceiver registers once per app (a fresh one per test class). */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks through ButterKnife's debouncing listener, which takes clicks again once the looper ran. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a screen-off broadcast, runs the receivers, and returns the activity they started, or
     * null.
     */
    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSwitchGoesOffOnlyThroughItsDialogAndTheScenesFollowIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // getNextStartedActivity pops each intent, so this drains the start-up launches before the
        // switch is tested.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the ad screens the app's start opened
        }
        tap(main.findViewById(R.id.tv_notification_setting));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), intent.getComponent().getClassName());
        NotificationSettingActivity setting = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();
        INotificationMgr notificationMgr = MyFactory.getInstance().createInstance(INotificationMgr.class);
        // The switch starts on.
        assertTrue(setting.ivSwitchButton.isSelected());

        tap(setting.ivSwitchButton);
        // Cancel dismisses the dialog and leaves both the switch and the manager flag on.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(setting.ivSwitchButton.isSelected());
        assertTrue(notificationMgr.isAllSenceSwitchOn());

        tap(setting.ivSwitchButton);
        // Confirm turns both the switch and the flag off.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertFalse(setting.ivSwitchButton.isSelected());
        assertFalse(notificationMgr.isAllSenceSwitchOn());
        // With the switch off, screen-off starts nothing.
        assertNull(screenOff());

        // Turning the switch back on takes effect without a dialog.
        tap(setting.ivSwitchButton);
        assertTrue(setting.ivSwitchButton.isSelected());
        assertTrue(notificationMgr.isAllSenceSwitchOn());
        // Back on, screen-off opens the lock screen again.
        assertEquals(LockScreenActivity.class.getName(), screenOff().getComponent().getClassName());
    }
}
