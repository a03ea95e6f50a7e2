/*
 * Callbacks a manager sends to observers: service connect and disconnect, per-controller progress
 * as a percent, and whether the controller run succeeded in the end.
 */
package com.quameza.app.core.accessibilityservice.intf;

public interface IAccessibilityServiceMgrListener {

    void onAccessibilityControllerComplete(boolean success);

    void onAccessibilityServiceConnected();

    void onAccessibilityServiceDisconnected();

    void onAccessibilityControllerProgress(IAccessibilityServiceController controller, int percent);

}
