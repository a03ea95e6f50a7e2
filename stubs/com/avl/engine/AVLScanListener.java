// Stand-in for the antivirus engine's scan listener (the engine cannot be had; see AVLEngine).
package com.avl.engine;

public interface AVLScanListener {
    /** The scan ended on an unexpected error; no scanFinished follows. */
    void onCrash();

    void scanCount(int count);

    void scanSingleIng(String appName, String packageName, String path);

    /** Called once per target with a non-null result. */
    void scanSingleEnd(AVLAppInfo info);

    void scanFinished();

    void scanStart();

    /** Called instead of scanFinished when AVLEngine.stopScan ended the scan. */
    void scanStop();
}
