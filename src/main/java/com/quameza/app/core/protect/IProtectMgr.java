/*
 * Declares per-type protection checks, optimize timestamps and their update, and a recommended
 * type list, plus event reporting and listeners.
 */
package com.quameza.app.core.protect;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

public interface IProtectMgr extends EventReporter, IListenerHolder {
    boolean isUnderProtection(int type);

    long getLastOptimizeTime(int type);

    void updateOptimizeTime(int type);

    List<Integer> getRecommendList();
}
