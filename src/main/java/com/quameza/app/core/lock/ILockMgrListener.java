/*
 * Callback that receives the position given to ILockMgr.switchItem.
 */
package com.quameza.app.core.lock;

public interface ILockMgrListener {
    void onSwitchItem(int position);
}
