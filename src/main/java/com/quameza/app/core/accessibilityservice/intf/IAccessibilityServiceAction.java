package com.quameza.app.core.accessibilityservice.intf;

import android.view.accessibility.AccessibilityEvent;

import common.lib.core.intf.IFeature;

/**
 * An action handles accessibility events; isAccept decides whether the event applies to it.
 */
public interface IAccessibilityServiceAction extends IFeature {


    boolean isAccept(AccessibilityEvent event);

    boolean performAction(AccessibilityEvent event);

}
