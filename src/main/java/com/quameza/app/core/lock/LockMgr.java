/*
 * Relays each switchItem position to the registered ILockMgrListener objects through the inherited
 * notifyListener helper.
 */
package com.quameza.app.core.lock;

import lib.base.component.impl.NotificationListenerManager;

public class LockMgr extends NotificationListenerManager<ILockMgrListener> implements ILockMgr {
    @Override
    public void switchItem(int position) {
        notifyListener(listener -> listener.onSwitchItem(position));
    }
}
