/*
 * Shared base for the list items. It stores the package name, size, selection flag, description
 * and icon in public fields and exposes them through the ICMItem getters and setters, with no
 * checks or derived values.
 */
package com.quameza.app.core.item;

import android.graphics.drawable.Drawable;

public abstract class BaseItem implements ICMItem {

    public String mPackageName;

    /**
     * Size reported by getSize; CleanGroupItem reuses it as the sum of its selected children.
     */
    public long mSize;

    /**
     * BoostItem, BaseChildItem and CleanGroupItem each declare their own mIsSelected and override
     * isSelected, so this field is not read for them.
     */
    public boolean mIsSelected;

    public String mDescribe;

    public Drawable mDrawable;

    @Override
    public String getDescribe() {
        return mDescribe;
    }

    @Override
    public Drawable getIcon() {
        return mDrawable;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public long getSize() {
        return mSize;
    }


    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setDescribe(String describe) {
        this.mDescribe = describe;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    @Override
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    @Override
    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    @Override
    public void setSize(long size) {
        this.mSize = size;
    }


}
