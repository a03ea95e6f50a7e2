/*
 * Checks that plugging in a charger starts ChargeActivity for the charge scene, and that the
 * screen shows the level from the last battery broadcast.
 */
package app.module.scene.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.quameza.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import cm.scene.main.ChargeActivity;

@RunWith(RobolectricTestRunner.class)
public class TimePowerControllerTest {

    @Test
    public void plugInOpensChargeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Empties the queue of started activities so the next entry comes from the power event.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // start-up screens are not this job's
        }
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        // Sent sticky, with level 42 of scale 100 on AC, before POWER_CONNECTED, so the battery
        // state is already there when that event is handled.
        app.sendStickyBroadcast(battery);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("charge", intent.getStringExtra(ChargeActivity.EXTRA_SCENE));
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        // The level of 42 is expected somewhere in the screen's content text.
        assertTrue(((TextView) screen.findViewById(R.id.scene_content)).getText().toString().contains("42"));
    }
}
