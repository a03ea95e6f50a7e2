/*
 * Answers per-scene alert and notification configs by asking the app's AlertCallback. It
 * substitutes an all-null config when no callback is set or the callback returns null for the
 * scene. The callback is a plain field, so setAlertCallback may come before or after lookups; a
 * lookup made before it gets the empty configs.
 */
package app.config;

import android.net.Uri;

public class AlertControllerImpl implements AlertController {

    /**
     * Null until setAlertCallback. Both lookups check it before calling it.
     */
    public AlertCallback alertCallback;

    @Override
    public void setAlertCallback(AlertCallback alertCallback) {
        this.alertCallback = alertCallback;
    }

    @Override
    public AlertCallback getAlertCallback() {
        return alertCallback;
    }

    @Override
    public AlertUiConfig getAlertConfig(String sceneId) {
        // A missing callback and a callback answering null end the same way. For example,
        // getAlertConfig("pull_clean") with no callback set returns a new EmptyAlertUiConfig.
        AlertUiConfig config = alertCallback == null ? null : alertCallback.getAlertUiConfig(sceneId);
        return config != null ? config : new EmptyAlertUiConfig();
    }

    @Override
    public NotificationConfig getNotificationConfig(String sceneId) {
        // Same fallback as the alert lookup, but through the callback's getNotificationConfig.
        NotificationConfig config = alertCallback == null ? null : alertCallback.getNotificationConfig(sceneId);
        return config != null ? config : new EmptyNotificationConfig();
    }

    /**
     * Sets nothing, so every value falls back to the default provider's.
     */
    public static class EmptyAlertUiConfig implements AlertUiConfig {
        /**
         * Every getter returns a boxed null. A caller that unboxes one, such as getTitleColor into
         * an int, must check for null first.
         */
        @Override public String getTitleText() { return null; }
        @Override public Integer getTitleColor() { return null; }
        @Override public String getContentText() { return null; }
        @Override public Integer getContentColor() { return null; }
        @Override public String getButtonText() { return null; }
        @Override public Integer getButtonTextColor() { return null; }
        @Override public Integer getButtonBackgroundRes() { return null; }
        @Override public Integer getImageRes() { return null; }
        @Override public Integer getCloseIconRes() { return null; }
        @Override public Integer getBackgroundRes() { return null; }
        @Override public Boolean isAnimation() { return null; }
        @Override public String getLottieFilePath() { return null; }
        @Override public String getLottieImageFolder() { return null; }
        @Override public Integer getLottieRepeatCount() { return null; }
    }

    /**
     * Sets nothing, so every value falls back to the default provider's.
     */
    public static class EmptyNotificationConfig implements NotificationConfig {
        @Override public String getTitle() { return null; }
        @Override public String getContentText() { return null; }
        @Override public String getButtonText() { return null; }
        @Override public Integer getTitleColor() { return null; }
        @Override public Integer getImageRes() { return null; }
        @Override public Boolean isLogoVisible() { return null; }
        @Override public Boolean isButtonVisible() { return null; }
        @Override public Integer getButtonBackgroundRes() { return null; }
        @Override public Integer getButtonTextColor() { return null; }
        @Override public Integer getBackgroundRes() { return null; }
        @Override public Integer getMode() { return null; }
        @Override public Integer getContentColor() { return null; }
        /**
         * A null sound and a null vibration pattern, rather than an empty array.
         */
        @Override public Uri getSoundUri() { return null; }
        @Override public long[] getVibratePattern() { return null; }
    }
}
