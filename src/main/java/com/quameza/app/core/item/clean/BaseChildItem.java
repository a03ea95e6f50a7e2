/*
 * Base for clean list children that adds its own selection flag, hiding the inherited one, and
 * leaves clean and setSourceData to subclasses.
 */
package com.quameza.app.core.item.clean;

import com.quameza.app.core.item.BaseItem;

public abstract class BaseChildItem<T> extends BaseItem implements ICleanChildItem<T> {

    public boolean mIsSelected;

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

}
