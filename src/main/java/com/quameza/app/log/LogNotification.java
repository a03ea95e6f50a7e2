/*
 * Reports notification events: clicks and permission grants under notification, while toggles use
 * a separate Notification_switch category with open or close as the action.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;

public class LogNotification {

    public static void buttonClick() {
        EventLogger.log("notification", "button_click", null);
    }

    public static void grantPermission() {
        EventLogger.log("notification", "permission", null);
    }

    public static void changeState(boolean isOpen) {
        EventLogger.log("Notification_switch", isOpen ? "open" : "close", null);
    }
}
