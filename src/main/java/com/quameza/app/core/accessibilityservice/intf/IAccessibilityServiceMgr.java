package com.quameza.app.core.accessibilityservice.intf;

import android.view.accessibility.AccessibilityEvent;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

public interface IAccessibilityServiceMgr extends IListenerHolder<IAccessibilityServiceMgrListener>, EventReporter {

    /**
     * init the AccessibilityServiceMgr
     *
     * @return true if init success else false
     */
    boolean init();

    /**
     * is current accessibility service work
     *
     * @return true if current is working
     */
    boolean isWork();

    /**
     * should called when your accessibility server().onAccessibilityEvent();
     *
     * @param event event
     */
    void onAccessibilityEvent(AccessibilityEvent event);

    /**
     * Meant to be called from the service's own connect and disconnect callbacks so registered
     * listeners hear of them.
     */
    void onAccessibilityServiceConnected();

    void onAccessibilityServiceDisconnected();

    /**
     * start an action in this accessibility service
     *
     * @param actions           IAccessibilityServiceAction list
     * @param accessibilityList IAccessibilityServiceController list
     */
    void startAccessibilityTask(List<IAccessibilityServiceAction> actions, List<IAccessibilityServiceController> accessibilityList);

    /**
     * Ends the task started by startAccessibilityTask.
     */
    void stopAccessibilityTask();

}
