package com.quameza.app.core.lock;

import lib.base.core.intf.EventReporter;
import lib.base.core.intf.IListenerHolder;

/**
 * Broadcasts which lock item is switched to.
 */
public interface ILockMgr extends EventReporter, IListenerHolder<ILockMgrListener> {
    void switchItem(int position);
}
