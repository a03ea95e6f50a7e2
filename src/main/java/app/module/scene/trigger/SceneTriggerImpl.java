/*
 * Maps a scene name to the screen or alert it opens. app, call and wifi open OutCommonActivity,
 * charge opens ChargeActivity, lock opens LockScreenActivity, and install and uninstall show an
 * AlertService prompt; an unknown name does nothing. The constructor reads its Context from
 * SceneFactory, so SceneFactory.setApplication must have run before this class is created.
 */
package app.module.scene.trigger;

import android.content.Context;
import android.content.SharedPreferences;

import cm.scene.main.ChargeActivity;
import cm.scene.main.OutCommonActivity;
import com.quameza.app.main.lock.LockScreenActivity;

import app.module.scene.SceneFactory;
import app.scene.SceneController;
import app.core.SceneManager;
import app.alert.AlertService;

import java.util.Random;

public class SceneTriggerImpl implements SceneTrigger {

    public final Context context;
    public SharedPreferences prefs;

    public SceneTriggerImpl() {
        this.context = SceneFactory.getApplication();
        // A null Context from SceneFactory makes this line throw NullPointerException.
        this.prefs = context.getSharedPreferences("scene", Context.MODE_PRIVATE);
    }

    @Override
    public void onTrigger(String scene) {
        // The controller is fetched on every call, although only the active branch uses it.
        SceneController controller = SceneFactory.getInstance().createInstance(SceneController.class);

        // Switching on a null scene throws NullPointerException.
        switch (scene) {
            case "app":
            case "call": {
                // app and call share the clear action, with the scene name passed along.
                OutCommonActivity.launch(context, "clear", scene);
                break;
            }
            case "active": {
                // Picks a random pending trigger: with three entries, nextInt(3) yields 0 to 2. An
                // empty list makes nextInt throw IllegalArgumentException. The list is fetched
                // twice, so both calls must return the same contents.
                int index = new Random().nextInt(controller.getPendingTriggers().size());
                OutCommonActivity.launch(context, controller.getPendingTriggers().get(index), scene);
                // Recorded only for the active scene, as milliseconds since the epoch, in the
                // scene preferences.
                prefs.edit().putLong("active_trigger_time", System.currentTimeMillis()).apply();
                break;
            }
            case "charge": {
                ChargeActivity.launch(context, "charge", scene);
                break;
            }
            case "lock": {
                LockScreenActivity.start(context);
                break;
            }
            case "wifi": {
                OutCommonActivity.launch(context, "wifi", scene);
                break;
            }
            case "install": {
                // Uses app.core.SceneManager, not the module's control.SceneManager, to create the
                // alert service.
                SceneManager.getInstance().createInstance(AlertService.class)
                        .show("pull_install", "install", 1);
                break;
            }
            case "uninstall": {
                SceneManager.getInstance().createInstance(AlertService.class)
                        .show("pull_uninstall", "uninstall", 1);
                break;
            }
        }
    }

}
