/*
 * Contract for announcing a switched position to registered ILockMgrListener objects.
 */
package com.quameza.app.core.lock;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

public interface ILockMgr extends EventReporter, IListenerHolder<ILockMgrListener> {
    void switchItem(int position);
}
