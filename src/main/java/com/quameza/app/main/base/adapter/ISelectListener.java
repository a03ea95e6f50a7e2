/*
 * Callback that receives a new selected state as a single boolean.
 */
package com.quameza.app.main.base.adapter;

public interface ISelectListener {
    void onSelectedStateChanged(boolean isSelected);
}
