// Stand-in for the antivirus engine's update callback (the engine cannot be had; see AVLEngine).
package com.avl.engine;

public interface AVLUpdateCallback {
    void updateStart();

    void updateProgress(int progress);

    /** 0 or more: the rules are up to date; below 0: the update failed. */
    void updateEnd(int state);
}
