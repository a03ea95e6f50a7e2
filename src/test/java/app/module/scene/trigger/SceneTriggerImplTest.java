/*
 * Follows package broadcasts into the alert scenes. An uninstall must start CMAlertActivity with
 * the texts of the app's CleanAlertConfig, and its button must open the splash action for the
 * clean scene. An install broadcast starts nothing under the shipped config, while calling the
 * trigger for install directly shows the texts from SceneConfigProvider's defaults. Alert
 * parameters are read back from the serializable extra of the started intent.
 */
package app.module.scene.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.quameza.app.CleanAlertConfig;
import com.quameza.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.alert.AlertParams;
import app.config.AlertUiConfig;
import app.module.scene.SceneFactory;
import app.provider.SceneConfigProvider;
import cm.scene2.ui.simple.CMAlertActivity;

@RunWith(RobolectricTestRunner.class)
public class SceneTriggerImplTest {

    @Test
    public void uninstallAndInstallShowTheirAlerts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // start-up screens are not this job's
        }

        // An app removed: the uninstall alert with the app's own CleanAlertConfig texts.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        // Runs the broadcast handling queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        AlertParams params = (AlertParams) intent.getSerializableExtra(CMAlertActivity.EXTRA_PARAMS);
        CleanAlertConfig clean = new CleanAlertConfig();
        assertEquals("pull_uninstall", params.sceneId);
        assertEquals(clean.getTitleText(), params.titleText);
        assertEquals(clean.getButtonText(), params.buttonText);
        assertEquals(clean.getImageRes(), params.imageRes);
        // Only the first six characters are compared, so the rest of the text may differ from the
        // config's. substring needs a config text of at least six characters.
        assertTrue(params.contentText.startsWith(clean.getContentText().substring(0, 6)));
        CMAlertActivity alert = Robolectric.buildActivity(CMAlertActivity.class, intent).setup().get();
        // The built screen must show the same title that was passed in the params.
        assertEquals(clean.getTitleText(), ((TextView) alert.findViewById(R.id.scene_title)).getText().toString());
        alert.findViewById(R.id.scene_button).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quameza.app.action.splash", open.getAction());
        assertEquals("pull_clean", open.getStringExtra("intent_extra_scene"));

        // An app installed: the shipped config leaves the install alert off.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new")));
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no activity was started for the install broadcast.
        assertNull(shadowOf(app).getNextStartedActivity());

        // "install" itself shows the default provider's texts.
        SceneFactory.getInstance().createInstance(SceneTrigger.class).onTrigger("install");
        // The alert from the direct call is the next started activity, with no idling needed.
        params = (AlertParams) shadowOf(app).getNextStartedActivity().getSerializableExtra(CMAlertActivity.EXTRA_PARAMS);
        AlertUiConfig defaults = SceneConfigProvider.getInstance().getDefaultConfig("pull_install");
        assertEquals("pull_install", params.sceneId);
        assertEquals(defaults.getTitleText(), params.titleText);
        // Unlike the uninstall case, the content text is compared in full here.
        assertEquals(defaults.getContentText(), params.contentText);
        assertEquals(defaults.getButtonText(), params.buttonText);
    }
}
