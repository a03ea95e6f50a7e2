package com.quameza.app.core.lock;

import lib.base.core.impl.ListenerManager;

/**
 * switchItem only forwards the position to every registered listener.
 */
public class LockMgr extends ListenerManager<ILockMgrListener> implements ILockMgr {
    @Override
    public void switchItem(int position) {
        notifyListener(listener -> listener.onSwitchItem(position));
    }
}
