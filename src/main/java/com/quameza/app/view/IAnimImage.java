/*
 * A contract for a view that plays a progress animation and a text reveal, and reports through
 * getState which of three states it is in.
 */
package com.quameza.app.view;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAnimImage {

    int STATE_IDLE = 0;
    int STATE_RUNNING_PROGRESS = 1;
    int STATE_RUNNING_ROLL_TEXT = 2;

    @IntDef({STATE_IDLE, STATE_RUNNING_PROGRESS, STATE_RUNNING_ROLL_TEXT})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    @State int getState();

    void startProgressAnim();

    void startRollText(CharSequence text);

    void stopAnim();
}
