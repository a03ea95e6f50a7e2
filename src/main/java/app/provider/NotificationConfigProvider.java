/*
 * Builds the fallback notification config for a scene. Its texts come from the string ids
 * SceneConfigProvider.textsOf picks, its colours from that class's constants, and its other values
 * are fixed resources and numbers. getInstance lazily creates one shared provider.
 */
package app.provider;

import android.content.Context;
import android.net.Uri;

import com.quameza.app.R;

import app.config.NotificationConfig;
import app.core.SceneManager;

/**
 * The default notification of each scene: the scene's texts, a silent mode, and the colours and
 * resources every scene notification shares. Only the sound is null (the system default).
 */
public class NotificationConfigProvider {

    public static NotificationConfigProvider instance;

    public static synchronized NotificationConfigProvider getInstance() {
        if (instance == null) {
            instance = new NotificationConfigProvider();
        }
        return instance;
    }

    public NotificationConfig getDefaultConfig(String sceneId) {
        final Context context = SceneManager.getApplication();
        // Chosen once per config. A null or unknown scene gets the default texts.
        final int[] texts = SceneConfigProvider.textsOf(sceneId);
        return new NotificationConfig() {
            // getString runs on each getter call rather than at build time, so the application
            // context must be non-null by then.
            @Override public String getTitle() { return context.getString(texts[0]); }
            @Override public String getContentText() { return context.getString(texts[1]); }
            @Override public String getButtonText() { return context.getString(texts[2]); }
            @Override public Integer getTitleColor() { return SceneConfigProvider.COLOR_TITLE; }
            @Override public Integer getImageRes() { return R.drawable.ic_notification; }
            @Override public Boolean isLogoVisible() { return true; }
            @Override public Boolean isButtonVisible() { return true; }
            @Override public Integer getButtonBackgroundRes() { return android.R.color.holo_blue_dark; }
            @Override public Integer getButtonTextColor() { return SceneConfigProvider.COLOR_BUTTON_TEXT; }
            @Override public Integer getBackgroundRes() { return android.R.color.white; }
            @Override public Integer getMode() { return 1; }
            @Override public Integer getContentColor() { return SceneConfigProvider.COLOR_CONTENT; }
            @Override public Uri getSoundUri() { return null; }
            // Android vibration timings in milliseconds: wait 0, vibrate 300, pause 200, vibrate
            // 300. Each call returns a new array.
            @Override public long[] getVibratePattern() { return new long[]{0, 300, 200, 300}; }
        };
    }
}
