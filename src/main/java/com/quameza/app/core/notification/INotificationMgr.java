/*
 * Contract that links the notification listener service with the rest of the app. The service
 * registers itself through setServiceInstance and forwards connection, post and removal events.
 * Callers cancel notifications, ask for a fresh list, open the access settings screen, or read and
 * write the scene switch.
 */
package com.quameza.app.core.notification;

import android.app.Activity;
import android.service.notification.StatusBarNotification;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

/**
 * Listeners come from IListenerHolder and receive INotificationListener callbacks.
 */
public interface INotificationMgr extends EventReporter, IListenerHolder<INotificationListener> {

    /**
     * 清除所有通知
     */
    void cleanAllNotification();

    /**
     * 清除一条通知
     *
     * @param id
     */
    void cleanNotification(String id);

    /**
     * 初始化
     */
    void init();

    /**
     * 是否有开启所有的场景。
     *
     * @return 是否开启
     */
    boolean isAllSenceSwitchOn();

    /**
     * 通知通知变化
     *
     * @param item
     */
    void onNotificationChange(StatusBarNotification item, boolean add);

    /**
     * 获取当前的通知列表并通知监听者
     */
    void onServiceConnected();

    /**
     * 重新请求通知，主动获取一次通知列表
     */
    void requestNotifications();

    /**
     * 设置关联的服务
     *
     * @param service
     */
    void setServiceInstance(NotificationManagerService service);

    /**
     * 跳转到通知使用权设置页
     */
    void startSettingPage(Activity activity);

    /**
     * 开关场景
     *
     * @param checked
     */
    void switchOnAllSence(boolean checked);
}
