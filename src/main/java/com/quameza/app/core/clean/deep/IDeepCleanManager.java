/*
 * Deep-clean scanning contract: listeners receive start, per-category results and completion.
 */
package com.quameza.app.core.clean.deep;

import com.quameza.app.core.item.deep.IDeepItem;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

public interface IDeepCleanManager extends EventReporter, IListenerHolder<IDeepCleanManager.Listener> {

    interface Listener {

        void onStartScan();

        void onFilesDetected(int which, List<IDeepItem> list);

        void onScanComplete();
    }

    /**
     * Category codes that onFilesDetected receives as which.
     */
    int FILE_BIG_SIZE = 0;
    int FILE_APK      = 1;
    int FILE_LOG      = 2;
    /**
     * 209,715,200 bytes (200 MB), the smallest size counted as a big file.
     */
    long SIZE_BIG_FILE = 200 * 1024 * 1024;

    List<IDeepItem> queryApkFiles();

    List<IDeepItem> queryLogFiles();

    List<IDeepItem> queryBigSizeFiles();

    boolean isScanning();

    void cancel();

    void startDeepScan();
}
