/*
 * Callbacks from CleanManager for list changes, scan and clean completion, and each found path.
 */
package com.quameza.app.core.clean;

import com.quameza.app.core.item.clean.ICleanGroupItem;

import java.util.List;

public interface ICleanListener {
    void onChangeList(List<ICleanGroupItem> list);

    void onScanComplete(List<ICleanGroupItem> list);

    void onCleanComplete(List<ICleanGroupItem> list);

    void onFilePathFounded(String path);
}
