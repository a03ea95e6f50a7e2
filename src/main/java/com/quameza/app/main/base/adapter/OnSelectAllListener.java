/*
 * Callback pair telling a listener whether every item is selected or not.
 */
package com.quameza.app.main.base.adapter;

public interface OnSelectAllListener {
    void onAllSelected();

    void onNotAllSelected();
}
