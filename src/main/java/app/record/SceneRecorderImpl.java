package app.record;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.SceneManager;

/**
 * Keeps each scene's time in the "scene_record" preferences, under the scene's name.
 */
public class SceneRecorderImpl implements SceneRecorder {

    public final SharedPreferences prefs;

    public SceneRecorderImpl() {
        prefs = SceneManager.getApplication().getSharedPreferences("scene_record", Context.MODE_PRIVATE);
    }

    @Override
    public void recordTime(String scene, long time) {
        if (scene == null) {
            return;
        }
        prefs.edit().putLong(scene, time).apply();
    }
}
