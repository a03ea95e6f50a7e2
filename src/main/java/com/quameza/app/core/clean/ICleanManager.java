/*
 * Scans and cleans junk grouped into cache, residual and ad entries, with listener callbacks.
 * VALUE_INT_SCAN_TYPE tags change messages, and the three position constants index the group list,
 * which is built in R.array.clean_items order.
 */
package com.quameza.app.core.clean;

import android.content.Context;

import com.quameza.app.core.item.clean.ICleanGroupItem;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

public interface ICleanManager extends IListenerHolder<ICleanListener>, EventReporter {

    void cancel();

    void scanCleanFile(long uniqueId);

    void resetSignValue();

    boolean isCompleteScan();

    List<ICleanGroupItem> getCleanGroupItemList();

    long getTotalSize();

    boolean clean(Context context);

    static final int VALUE_INT_SCAN_TYPE = 1000;

    static final int VALUE_INT_CACHE_POSITION = 0;

    static final int VALUE_INT_RESIDUAL_POSITION = 1;

    static final int VALUE_INT_AD_JUNK_POSITION = 2;
}
