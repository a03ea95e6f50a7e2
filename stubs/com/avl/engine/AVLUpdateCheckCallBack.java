// Stand-in for the antivirus engine's update-check callback (the engine cannot be had; see AVLEngine).
package com.avl.engine;

public interface AVLUpdateCheckCallBack {
    void updateCheckStart();

    void updateCheckEnd(AVLCheckUpdate checkUpdate);
}
