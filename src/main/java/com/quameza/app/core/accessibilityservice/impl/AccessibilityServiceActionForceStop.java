package com.quameza.app.core.accessibilityservice.impl;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceAction;

import java.util.List;

/**
 * Taps the enabled force-stop button on the system app details page.
 */
public class AccessibilityServiceActionForceStop implements IAccessibilityServiceAction {

    public static final String PACKAGE_SETTINGS = "com.android.settings";
    public static final String ID_FORCE_STOP = PACKAGE_SETTINGS + ":id/force_stop_button";

    @Override
    public boolean isAccept(AccessibilityEvent event) {
        return isSettingsWindowEvent(event);
    }

    @Override
    public boolean performAction(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRoot(event);
        if (root == null) {
            return false;
        }
        if (clickFirstEnabled(root.findAccessibilityNodeInfosByViewId(ID_FORCE_STOP))) {
            return true;
        }
        String text = getSettingsString("force_stop");
        return text != null && clickFirstEnabled(root.findAccessibilityNodeInfosByText(text));
    }

    /**
     * Window events of the Settings app, where the details page and its dialog live.
     */
    public static boolean isSettingsWindowEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null) {
            return false;
        }
        int type = event.getEventType();
        return PACKAGE_SETTINGS.contentEquals(event.getPackageName())
                && (type == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || type == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    /**
     * The top node of the window the event came from.
     */
    public static AccessibilityNodeInfo getRoot(AccessibilityEvent event) {
        AccessibilityNodeInfo node = event.getSource();
        while (node != null) {
            AccessibilityNodeInfo parent = node.getParent();
            if (parent == null) {
                break;
            }
            node = parent;
        }
        return node;
    }

    /**
     * Clicks the first enabled node of the list, or its nearest clickable parent.
     */
    public static boolean clickFirstEnabled(List<AccessibilityNodeInfo> nodes) {
        if (nodes == null) {
            return false;
        }
        for (AccessibilityNodeInfo node : nodes) {
            if (node == null || !node.isEnabled()) {
                continue;
            }
            AccessibilityNodeInfo target = node;
            while (target != null && !target.isClickable()) {
                target = target.getParent();
            }
            if (target != null && target.isEnabled()) {
                return target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        return false;
    }

    /**
     * A string of the Settings app in the device's language, or null when it has none.
     */
    public static String getSettingsString(String name) {
        try {
            Resources resources = MyFactory.getApplication().getPackageManager()
                    .getResourcesForApplication(PACKAGE_SETTINGS);
            int id = resources.getIdentifier(name, "string", PACKAGE_SETTINGS);
            return id == 0 ? null : resources.getString(id);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }
}
