/*
 * For each pull scene, shows its notification and follows a tap through the app. The tap intent
 * must carry the splash action and the scene and resolve to SplashActivity. The splash forwards to
 * MainActivity with the same scene, and MainActivity starts the scene's screen. Each table row
 * holds a scene id, the class of the screen it must reach, and either the expected KEY_TYPE as a
 * string or null when no type is checked.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quameza.app.SplashActivity;
import com.quameza.app.main.MainActivity;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.anim.ScanAnimActivity;
import com.quameza.app.main.boost.BoostActivity;
import com.quameza.app.main.clean.CleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.core.SceneManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceImplTest {

    @Test
    public void sceneNotificationOpensSplashAndForwardsToTheScenesScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String[][] scenes = {
                {"pull_clean", CleanActivity.class.getName(), null},
                {"pull_boost", BoostActivity.class.getName(), null},
                {"pull_battery", ScanAnimActivity.class.getName(), "3"},
                {"pull_cool", ScanAnimActivity.class.getName(), "2"},
                {"pull_network", CourseAnimActivity.class.getName(), "6"}};
        for (String[] scene : scenes) {
            assertTrue(SceneManager.getInstance().createInstance(NotificationService.class).show(scene[0]));
            // The test expects show to post each notification under the hashCode of its scene id.
            Notification notification = shadowOf(manager).getNotification(scene[0].hashCode());
            // getSavedIntent returns the intent inside the PendingIntent, so its action and extras
            // can be checked without sending it.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals("com.quameza.app.action.splash", tap.getAction());
            assertEquals(scene[0], tap.getStringExtra("intent_extra_scene"));
            // The manifest's filter takes the tap to the splash screen.
            assertEquals(SplashActivity.class.getName(),
                    app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

            // Drains intents left from start-up and earlier rounds so the next one read comes from
            // this splash.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // earlier screens are not this scene's
            }
            Robolectric.buildActivity(SplashActivity.class, tap).setup();
            // The splash has to move on to MainActivity within three seconds of main-looper time.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(scene[0], main.getStringExtra(MainActivity.EXTRA_SCENE));

            // Setting up MainActivity with the forwarded intent is what starts the scene's screen.
            Robolectric.buildActivity(MainActivity.class, main).setup();
            Intent screen = shadowOf(app).getNextStartedActivity();
            assertEquals(scene[1], screen.getComponent().getClassName());
            if (scene[2] != null) {
                // The default of -1 makes a missing extra fail the comparison.
                assertEquals(Integer.parseInt(scene[2]), screen.getIntExtra(ScanAnimActivity.KEY_TYPE, -1));
            }
        }
    }
}
