package app.config;

import common.lib.core.intf.EventReporter;

/**
 * Holds the app's AlertCallback and answers the per-scene configs from it.
 */
public interface AlertController extends EventReporter {

    void setAlertCallback(AlertCallback alertCallback);

    AlertCallback getAlertCallback();

    /**
     * Never null: a scene the callback has no config for gets one whose values are all null.
     */
    AlertUiConfig getAlertConfig(String sceneId);

    /**
     * Never null: a scene the callback has no config for gets one whose values are all null.
     */
    NotificationConfig getNotificationConfig(String sceneId);
}
