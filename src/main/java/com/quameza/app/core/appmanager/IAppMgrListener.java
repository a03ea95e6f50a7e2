/*
 * Callbacks an IAppMgr sends when its app list is rebuilt or changed.
 */
package com.quameza.app.core.appmanager;

public interface IAppMgrListener {
    void onScanComplete();

    void onPackageAdded(String packageName);

    void onPackageRemoved(String packageName);
}
