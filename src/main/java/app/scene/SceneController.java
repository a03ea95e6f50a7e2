package app.scene;

import android.content.Context;

import java.util.List;

import common.lib.core.intf.EventReporter;

/**
 * Runs the scene engine: its config source, its timer loop and the power events.
 */
public interface SceneController extends EventReporter {

    void setConfigListener(SceneConfigListener configListener);

    void init(Context context);

    /**
     * Safe to call more than once and before init: the loop starts once, after init.
     */
    void startTimerLoop();

    /**
     * The actions an "active" trigger picks from (never empty).
     */
    List<String> getPendingTriggers();
}
