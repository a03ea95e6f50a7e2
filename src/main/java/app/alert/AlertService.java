/*
 * Contract for opening a scene's alert screen, either without a scene configuration or with one
 * given.
 */
package app.alert;

import app.scene2.SceneConfig2;

import common.lib.core.intf.EventReporter;

public interface AlertService extends EventReporter {

    void show(String sceneId, String alertTitle, int alertType);

    void showWithConfig(String sceneId, String alertTitle, int alertType, SceneConfig2 sceneConfig2);
}
