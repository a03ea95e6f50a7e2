/*
 * Scans for apps to boost, either synchronously or as a background task reporting to listeners,
 * and kills the selected items of the last background scan.
 */
package com.quameza.app.core.booster;

import android.content.Context;

import com.quameza.app.core.item.booster.IBoostItem;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

public interface IBoosterManager extends IListenerHolder<OnBoosterListener>, EventReporter {

    boolean startScanAsync();

    void cancel();

    boolean isScanning();

    List<IBoostItem> getBoostItemsSync();

    List<IBoostItem> getScannedBoostItemList();

    boolean boost(Context context);
}
