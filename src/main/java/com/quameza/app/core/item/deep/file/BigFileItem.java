/*
 * Behaves like ApkItem but returns a null icon, so no APK icon is loaded.
 */
package com.quameza.app.core.item.deep.file;

import android.graphics.drawable.Drawable;

import com.quameza.app.core.item.deep.IDeepItem;

public class BigFileItem extends ApkItem implements IDeepItem {
    @Override
    public Drawable getIcon() {
        return null;
    }
}
