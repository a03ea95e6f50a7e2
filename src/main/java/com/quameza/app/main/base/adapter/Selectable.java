/*
 * Contract for an object that stores and reports a boolean selected flag.
 */
package com.quameza.app.main.base.adapter;

public interface Selectable {
    void setSelected(boolean selected);

    boolean isSelected();
}
