// Stand-in for the float-window library's window handle (not served by a registry; see FloatWindow).
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {
    View getView();

    /** Adds the view over other windows; without the overlay permission nothing is shown. */
    void show();

    void hide();

    void setIsCanMove(boolean canMove);
}
