package app.config;

import app.alert.AlertParams;

/**
 * What the app tells the alert engine: per-scene alert and notification configs, the alert's ad
 * key, and the show event.
 */
public interface AlertCallback {

    AlertUiConfig getAlertUiConfig(String adPosName);

    Long getSleepTime();

    Long getWakeupTime();

    String getAlertViewAdKey(String adPosName);

    void onAlertShow(AlertParams alertParams);

    void preLoadAd();

    NotificationConfig getNotificationConfig(String adPosName);
}
