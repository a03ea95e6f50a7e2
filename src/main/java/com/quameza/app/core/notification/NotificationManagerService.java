/*
 * System notification listener that forwards its events to the INotificationMgr created by
 * MyFactory. onCreate links that manager to this service so it can read and cancel notifications,
 * and onDestroy unlinks it. Connection, post and removal each trigger a full list refresh; post
 * and removal also send a single-item change.
 */
package com.quameza.app.core.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.quameza.app.Constants;
import com.quameza.app.core.MyFactory;

import lib.base.utils.EventLogger;

public class NotificationManagerService extends NotificationListenerService {

    public INotificationMgr mINotificationMgr;

    @Override
    public void onCreate() {
        super.onCreate();
        mINotificationMgr = MyFactory.getInstance().createInstance(INotificationMgr.class);
        mINotificationMgr.setServiceInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mINotificationMgr != null) {
            // With the link cleared, the manager's cancel and refresh calls return early instead
            // of using a destroyed service.
            mINotificationMgr.setServiceInstance(null);
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        if (Constants.isRequestNotificationPermission) {
            EventLogger.logEvent("notification", "permission", null);
            // Clearing the flag after logging means the permission event is recorded once for each
            // time the flag is set.
            Constants.isRequestNotificationPermission = false;
        }
        if (mINotificationMgr != null) {
            mINotificationMgr.onServiceConnected();
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (mINotificationMgr != null) {
            mINotificationMgr.onServiceConnected();
            mINotificationMgr.onNotificationChange(sbn, true);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (mINotificationMgr != null) {
            mINotificationMgr.onServiceConnected();
            mINotificationMgr.onNotificationChange(sbn, false);
        }
    }
}
