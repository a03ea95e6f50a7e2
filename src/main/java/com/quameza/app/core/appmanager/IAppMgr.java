/*
 * Contract for the installed-app list: full async scans, single add or remove, broadcast receiver
 * registration, and holding IAppMgrListener listeners.
 */
package com.quameza.app.core.appmanager;

import com.quameza.app.core.item.IAppItem;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

public interface IAppMgr extends EventReporter, IListenerHolder<IAppMgrListener> {

    void addPackage(String packageName);

    void removePackage(String packageName);

    void scanAppAsync();

    boolean isScan();

    List<IAppItem> getAppInfoList();

    void registerReceiver();

    void unRegisterReceiver();
}
