/*
 * A unit of work made by a factory and driven by accessibility events: one method decides whether
 * an event applies, and the other acts on it.
 */
package com.quameza.app.core.accessibilityservice.intf;

import android.view.accessibility.AccessibilityEvent;

import lib.core.api.FactoryObject;

public interface IAccessibilityServiceAction extends FactoryObject {


    boolean isAccept(AccessibilityEvent event);

    boolean performAction(AccessibilityEvent event);

}
