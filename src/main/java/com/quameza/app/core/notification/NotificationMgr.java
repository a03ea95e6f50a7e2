/*
 * Holds the current NotificationManagerService and turns its data into listener callbacks.
 * onServiceConnected reads all active notifications, keeps those with a non-empty title, sorts
 * them and sends the list. onNotificationChange sends single posted or removed items that pass the
 * same title check. It also cancels notifications, opens the access settings, and stores the scene
 * switch.
 */
package com.quameza.app.core.notification;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import cm.logic.tool.CMApplication;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.utils.ToastUtils;

import lib.base.component.impl.NotificationListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationMgr extends NotificationListenerManager<INotificationListener> implements INotificationMgr {

    public static final String VALUE_STRING_KEY = "cm_host";
    public static final String VALUE_STRING_SENCE_SWITCH = "sence_switch";
    public static INotificationMgr sINotificationMgr;
    /**
     * The application's default preferences, read when this object is built; the scene switch is
     * stored here.
     */
    public final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CMApplication.getApplication());
    /**
     * Null until the service calls setServiceInstance, and null again after the service is
     * destroyed. Every method that uses it checks for null first.
     */
    public NotificationManagerService mManagerService;

    @Override
    public void cleanAllNotification() {
        // Exceptions from the service call are printed and swallowed, so a failed cancel raises no
        // error for the caller.
        try {
            if (mManagerService != null) {
                mManagerService.cancelAllNotifications();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleanNotification(String id) {
        try {
            if (mManagerService != null) {
                mManagerService.cancelNotification(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public boolean isAllSenceSwitchOn() {
        // Defaults to on when nothing has been stored yet.
        return preferences.getBoolean(VALUE_STRING_SENCE_SWITCH, true);
    }

    @Override
    public void onNotificationChange(StatusBarNotification item, boolean add) {
        if (checkNotification(item)) {
            notifyListener(listener -> listener.onNotificationItemChange(item, add));
        }
    }

    @Override
    public void onServiceConnected() {
        try {

            if (mManagerService == null) {
                return;
            }
            // This also runs on every post and removal from the service, so the whole active set
            // is rescanned each time.
            StatusBarNotification[] statusBarNotifications = mManagerService.getActiveNotifications();
            if (statusBarNotifications == null) {
                return;
            }
            List<StatusBarNotification> list = new ArrayList<>();
            for (int i = 0; i < statusBarNotifications.length; i++) {
                if (checkNotification(statusBarNotifications[i])) {
                    list.add(statusBarNotifications[i]);
                }
            }
            // newest first
            Collections.sort(list, (o1, o2) -> Long.compare(o2.getPostTime(), o1.getPostTime()));
            // Listeners receive the list even when no notification passes the check, so they can
            // get an empty list.
            notifyListener(listener -> listener.onNotificationChange(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestNotifications() {
        onServiceConnected();
    }

    @Override
    public void setServiceInstance(NotificationManagerService service) {
        this.mManagerService = service;
    }

    @Override
    public void startSettingPage(Activity activity) {
        // The application context supplies the toast text in case the activity cannot start the
        // settings screen.
        Context application = MyFactory.getApplication();
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(activity, application.getString(R.string.guide_fail));
        }
    }

    @Override
    public void switchOnAllSence(boolean checked) {
        // apply writes in the background, but isAllSenceSwitchOn sees the new value at once
        // through the same preferences object.
        preferences.edit()
                .putBoolean(VALUE_STRING_SENCE_SWITCH, checked)
                .apply();
    }

    /**
     * Keeps a notification only if it has extras with a non-empty EXTRA_TITLE. For example, one
     * whose title is an empty string is dropped from both the list and the single-item callbacks.
     */
    private boolean checkNotification(StatusBarNotification sbn) {
        if (sbn == null) {
            return false;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        if (extras == null) {
            return false;
        }
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        return true;
    }
}
