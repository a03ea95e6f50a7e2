/*
 * Checks the scene timer end to end. With a config that turns the active scene on, 31 seconds of
 * main-looper time must fetch that config, start OutCommonActivity for the active scene with one
 * of four actions, and store a trigger time. The test then opens that screen, clicks its button,
 * and expects the splash action carrying the pull scene that OutCommonActivity.mainScene gives for
 * the action.
 */
package app.module.scene.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cm.scene.main.OutCommonActivity;
import sdk.cloud.core.config.impl.ConfigManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

    @Test
    public void timerLoopRequestsConfigAndFiresActive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config the loop will fetch: the shipped one with "active" switched on.
        JSONObject config = new JSONObject(ConfigManagerImpl.readAll(app.getAssets().open("config.json")));
        config.getJSONObject("scene").put("active_enable", true);
        File file = File.createTempFile("config", ".json");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(config.toString());
        }
        // The system property points ConfigManagerImpl at the temp file. Clearing it in finally
        // keeps it from reaching later tests, even when idling throws.
        System.setProperty(ConfigManagerImpl.PROPERTY_CONFIG_FILE, file.getPath());
        try {
            // The timer loop has to fire at least once within these 31 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        } finally {
            System.clearProperty(ConfigManagerImpl.PROPERTY_CONFIG_FILE);
        }

        Intent intent = nextStarted(app, OutCommonActivity.class);
        assertEquals("active", intent.getStringExtra(OutCommonActivity.EXTRA_SCENE));
        String action = intent.getStringExtra(OutCommonActivity.EXTRA_ACTION);
        assertTrue(Arrays.asList("clear", "boost", "cool", "battery").contains(action));
        // A stored time above the default 0 shows the trigger was recorded.
        assertTrue(app.getSharedPreferences("scene", Context.MODE_PRIVATE).getLong("active_trigger_time", 0) > 0);

        OutCommonActivity screen = Robolectric.buildActivity(OutCommonActivity.class, intent).setup().get();
        screen.findViewById(com.quameza.app.R.id.scene_button).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quameza.app.action.splash", open.getAction());
        assertEquals(OutCommonActivity.mainScene(action), open.getStringExtra("intent_extra_scene"));
        assertTrue(open.getStringExtra("intent_extra_scene").startsWith("pull_"));
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        Intent intent;
        // Drains the started intents, passing over those for other activities, and returns the
        // first whose component class matches.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // This is reached only when nothing matched, so intent is null and the check fails with
        // the activity's name.
        assertNotNull(type.getSimpleName() + " started", intent);
        return null;
    }
}
