/*
 * Listener base with empty defaults, so subclasses override only the full-list update or the
 * single add-or-remove update they need.
 */
package com.quameza.app.core.notification;

import android.service.notification.StatusBarNotification;

import java.util.List;

public abstract class INotificationListener {

    public void onNotificationChange(List<StatusBarNotification> list) {
    }

    public void onNotificationItemChange(StatusBarNotification item, boolean add) {
    }
}
