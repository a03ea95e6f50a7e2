package com.quameza.app.core.accessibilityservice.impl;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceAction;

/**
 * Confirms the force-stop dialog by tapping its positive button.
 */
public class AccessibilityServiceActionForceStopOk implements IAccessibilityServiceAction {

    public static final String ID_BUTTON_OK = "android:id/button1";

    @Override
    public boolean isAccept(AccessibilityEvent event) {
        return AccessibilityServiceActionForceStop.isSettingsWindowEvent(event);
    }

    @Override
    public boolean performAction(AccessibilityEvent event) {
        AccessibilityNodeInfo root = AccessibilityServiceActionForceStop.getRoot(event);
        return root != null && AccessibilityServiceActionForceStop.clickFirstEnabled(
                root.findAccessibilityNodeInfosByViewId(ID_BUTTON_OK));
    }
}
