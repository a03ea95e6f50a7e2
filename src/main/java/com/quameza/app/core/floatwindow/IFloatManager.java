/*
 * Contract for showing a full-screen boost overlay from an activity, a layout and an item list,
 * and for hiding it. It also extends IListenerHolder and EventReporter.
 */
package com.quameza.app.core.floatwindow;

import android.app.Activity;

import androidx.annotation.LayoutRes;

import com.quameza.app.core.item.booster.IBoostItem;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

public interface IFloatManager extends IListenerHolder<IFloatListener>, EventReporter {

    void showFloat(Activity activity, @LayoutRes int layoutID, List<IBoostItem> infoList);

    void hideFloat();
}
