// Stand-in for the antivirus engine's debug switch (the engine cannot be had; see AVLEngine).
package com.avl.engine;

import android.util.Log;

public class AVLDebug {
    private static volatile boolean logEnabled;

    public static void setLogEnable(boolean enable) {
        logEnabled = enable;
    }

    static void log(String message) {
        if (logEnabled) {
            Log.d("AVLEngine", message);
        }
    }
}
