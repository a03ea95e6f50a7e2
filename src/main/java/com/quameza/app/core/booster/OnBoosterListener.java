/*
 * Callbacks from BoosterManagerImpl for each detected or killed item and for scan and boost
 * completion.
 */
package com.quameza.app.core.booster;

import com.quameza.app.core.item.booster.IBoostItem;

public interface OnBoosterListener {

    void onScanComplete();

    void onBoosterItemDetected(IBoostItem item);

    void onBoosterItemKilled(IBoostItem item);

    void onBoostComplete();
}
