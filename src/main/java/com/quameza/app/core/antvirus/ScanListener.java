/*
 * A scan-engine callback that logs each result and collects it into a list supplied by the caller.
 * It counts all results and, separately, those with a danger level above zero. scanStart clears
 * the list and records the start time; both finish and stop then compute the elapsed time per
 * scanned app.
 */
package com.quameza.app.core.antvirus;

import android.os.Handler;
import android.util.Log;

import com.avl.engine.AVLAppInfo;
import com.avl.engine.AVLScanListener;

import java.util.List;

public class ScanListener implements AVLScanListener {

    public static final String TAG = "ScanListener";
    public int mVirusCount;
    public Handler mHandler;
    public List<AVLAppInfo> mSecInfoList;
    public long mScanStart;
    public int mScanAllCount;

    public ScanListener(List<AVLAppInfo> secInfoList, Handler handler) {
        mHandler = handler;
        this.mSecInfoList = secInfoList;
    }

    //自定义处理：扫描完毕 或 扫描发生异常中断 的共有处理
    private void scanFinishOrStop(boolean normal) {
        // Elapsed time in milliseconds.
        long elapsedMillis = System.currentTimeMillis() - mScanStart;
        // Example: 12000 ms over 40 apps gives 300 ms per app; with zero apps the division is
        // skipped and the result stays 0.
        int realAmountScanned = mScanAllCount;
        long millisPerApp = 0;
        if (realAmountScanned > 0)
            millisPerApp = elapsedMillis / realAmountScanned;
    }

    @Override
    public void onCrash() {
        Log.e(TAG, "========onCrash");
    }

    /**
     * 扫描APK数量变化时调回一次
     *
     * @param all
     */
    @Override
    public void scanCount(int all) {
        Log.d(TAG, "========scanCount=" + all);
    }

    @Override
    public void scanSingleIng(String appName, String pkgName, String filePath) {
        Log.e(TAG, "scanSingleIng: scanSingleIng ");
        Log.e(TAG, "appName: " + appName);
        Log.e(TAG, "pkgName: " + pkgName);
        Log.e(TAG, "FilePath: " + filePath);
    }

    @Override
    public void scanSingleEnd(AVLAppInfo result) {
        // A null result would be stored here and then throw on the getter calls below.
        mSecInfoList.add(result);
        Log.e(TAG, "DangerLevel: scanSingleEnd ");
        Log.e(TAG, "DangerLevel: " + result.getDangerLevel());
        Log.e(TAG, "VirusName: " + result.getVirusName());
        Log.e(TAG, "VirusDes: " + result.getVirusDescription());
        Log.e(TAG, "PackageName: " + result.getPackageName());
        Log.e(TAG, "AppName: " + result.getAppName());
        Log.e(TAG, "FilePath: " + result.getPath());
        if (result.getDangerLevel() > 0) {
            mVirusCount++;
            //发现病毒
        }
        // Counts every result, risky or not; this count is the divisor for the time per app.
        mScanAllCount++;
    }

    /**
     * 完成扫描，回调一次
     */
    @Override
    public void scanFinished() {
        scanFinishOrStop(true);
    }

    @Override
    public void scanStart() {
        // Resets the counter and list, and stamps the start time that the finish path subtracts
        // from.
        mScanAllCount = 0;
        mSecInfoList.clear();
        mScanStart = System.currentTimeMillis();
    }

    @Override
    public void scanStop() {
        scanFinishOrStop(false);
    }
}
