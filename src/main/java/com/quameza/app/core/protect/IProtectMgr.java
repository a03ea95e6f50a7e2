package com.quameza.app.core.protect;

import lib.base.core.api.EventReporter;
import lib.base.core.api.IListenerHolder;

import java.util.List;

/**
 * Every query and update here is keyed by an int feature type.
 */
public interface IProtectMgr extends EventReporter, IListenerHolder {
    boolean isUnderProtection(int type);

    long getLastOptimizeTime(int type);

    void updateOptimizeTime(int type);

    List<Integer> getRecommendList();
}
