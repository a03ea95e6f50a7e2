/*
 * Picks, for a scene id, the title, content and button strings of its default alert, and wraps
 * them in an AlertUiConfig with fixed colours and Android resources. NotificationConfigProvider
 * reuses textsOf and the three colour constants, so a scene's alert and notification defaults
 * share texts and colours. getInstance lazily creates one shared provider.
 */
package app.provider;

import android.content.Context;
import android.graphics.Color;

import com.quameza.app.R;

import app.config.AlertUiConfig;
import app.core.SceneManager;

/**
 * The default alert of each scene: its texts, and the colours and resources every alert shares.
 * No value is null except the image and the Lottie paths, since the alert engine unboxes them.
 */
public class SceneConfigProvider {

    /**
     * Color.parseColor reads a six-digit hex string as an opaque ARGB int.
     */
    public static final int COLOR_TITLE = Color.parseColor("#212121");
    public static final int COLOR_CONTENT = Color.parseColor("#616161");
    public static final int COLOR_BUTTON_TEXT = Color.WHITE;

    public static SceneConfigProvider instance;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized SceneConfigProvider getInstance() {
        if (instance == null) {
            instance = new SceneConfigProvider();
        }
        return instance;
    }

    /**
     * The title, content and button string ids of a scene.
     */
    public static int[] textsOf(String sceneId) {
        // A null id becomes the empty string because switching on a null String throws
        // NullPointerException. The empty string then falls to the default texts.
        String scene = sceneId == null ? "" : sceneId;
        // Every case returns title, content and button in that order, matching the getters'
        // indexes 0, 1 and 2.
        switch (scene) {
            case "pull_install":
                return new int[]{R.string.scene_install_title, R.string.scene_install_content, R.string.scene_install_button};
            case "pull_uninstall":
                return new int[]{R.string.scene_uninstall_title, R.string.scene_uninstall_content, R.string.scene_uninstall_button};
            case "pull_clean":
                return new int[]{R.string.scene_clean_title, R.string.scene_clean_content, R.string.scene_clean_button};
            case "pull_boost":
                return new int[]{R.string.scene_boost_title, R.string.scene_boost_content, R.string.scene_boost_button};
            case "pull_battery":
                return new int[]{R.string.scene_battery_title, R.string.scene_battery_content, R.string.scene_battery_button};
            case "pull_cool":
                return new int[]{R.string.scene_cool_title, R.string.scene_cool_content, R.string.scene_cool_button};
            case "pull_network":
                return new int[]{R.string.scene_network_title, R.string.scene_network_content, R.string.scene_network_button};
            // Matching is exact and case-sensitive. Any other id, including one without the pull_
            // prefix such as "clean", gets the default texts.
            default:
                return new int[]{R.string.scene_default_title, R.string.scene_default_content, R.string.scene_default_button};
        }
    }

    public AlertUiConfig getDefaultConfig(String sceneId) {
        final Context context = SceneManager.getApplication();
        final int[] texts = textsOf(sceneId);
        // A new anonymous config on each call. Its strings are resolved when each getter runs.
        return new AlertUiConfig() {
            @Override public String getTitleText() { return context.getString(texts[0]); }
            @Override public Integer getTitleColor() { return COLOR_TITLE; }
            @Override public String getContentText() { return context.getString(texts[1]); }
            @Override public Integer getContentColor() { return COLOR_CONTENT; }
            @Override public String getButtonText() { return context.getString(texts[2]); }
            @Override public Integer getButtonTextColor() { return COLOR_BUTTON_TEXT; }
            @Override public Integer getButtonBackgroundRes() { return android.R.color.holo_blue_dark; }
            @Override public Integer getImageRes() { return null; }
            @Override public Integer getCloseIconRes() { return android.R.drawable.ic_menu_close_clear_cancel; }
            @Override public Integer getBackgroundRes() { return android.R.color.white; }
            // With animation off, the null Lottie paths and the repeat count of 0 go with it.
            @Override public Boolean isAnimation() { return false; }
            @Override public String getLottieFilePath() { return null; }
            @Override public String getLottieImageFolder() { return null; }
            @Override public Integer getLottieRepeatCount() { return 0; }
        };
    }
}
