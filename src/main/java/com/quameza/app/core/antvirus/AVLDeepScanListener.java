/*
 * Bridges scan-engine callbacks to a Handler, so results reach the handler's thread as messages.
 * On start it clears the three result lists owned by the caller and resets its counters. After
 * each app it files a risky result into the virus, vulnerability or privacy list by a type derived
 * from its virus name, then posts progress. At the end it posts one count per category, followed
 * by the total. The caller keeps the same list references, so it sees them fill as the scan runs.
 */
package com.quameza.app.core.antvirus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.avl.engine.AVLAppInfo;
import com.avl.engine.AVLScanListener;
import com.quameza.app.core.item.virus.VirusItem;

import lib.base.utils.EventLogger;

import java.util.ArrayList;

public class AVLDeepScanListener implements AVLScanListener {

    public static final String TAG = "AVLDeepScanListener";

    /**
     * Handler message codes. START carries nothing, PATH carries a String path, and PERCENT a
     * String such as "37%". ITEM puts the type in arg1 and the count in arg2, and COMPLETE puts
     * the total in arg1.
     */
    public static final int WHAT_SCAN_START = 16;
    public static final int WHAT_SCAN_PATH = 17;
    public static final int WHAT_SCAN_PERCENT = 18;
    public static final int WHAT_SCAN_ITEM = 19;
    public static final int WHAT_SCAN_COMPLETE = 20;

    public Context mContext;
    public Handler mHandler;
    public ArrayList<VirusItem> mVirusList;
    public ArrayList<VirusItem> mVulnerabilityList;
    public ArrayList<VirusItem> mPrivacyList;
    /**
     * The app total reported by scanCount, used as the divisor for the progress percent.
     */
    public int mAllAPKInstalledCount;
    public int mScanAllCount;

    /**
     * @param context       上下文
     * @param handler       handler 处理扫描动作
     * @param virusList     病毒风险
     * @param vulnerability 系统漏洞
     * @param privacy       隐私风险
     */
    public AVLDeepScanListener(Context context, Handler handler,
                               ArrayList<VirusItem> virusList,
                               ArrayList<VirusItem> vulnerability,
                               ArrayList<VirusItem> privacy) {
        super();
        this.mContext = context;
        this.mHandler = handler;
        this.mVirusList = virusList;
        this.mVulnerabilityList = vulnerability;
        this.mPrivacyList = privacy;
    }

    @Override
    public void onCrash() {
        // Logs whether the engine called back on the main thread. No scanFinished follows a
        // crash: end the scan with what was found.
        EventLogger.log(TAG, "onCrash:    " + (Looper.myLooper() == Looper.getMainLooper()));
        scanFinished();
    }

    @Override
    public void scanCount(int all) {
        this.mAllAPKInstalledCount = all;
        EventLogger.log(TAG, "scanCount:" + all);
    }

    @Override
    public void scanSingleIng(String appName, String pkgName, String packagePath) {
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_SCAN_PATH, packagePath));
    }

    /**
     * 单个应用扫描结束时回调
     */
    @Override
    public void scanSingleEnd(AVLAppInfo info) {
        if (info != null) {
            // A danger level above zero marks a finding. An item whose type matches none of the
            // three cases is built but added to no list.
            if (info.getDangerLevel() > 0) {
                EventLogger.log(TAG, "scanVirus: " + info.toString());
                int type = VirusScanManager.getBehavior(info.getVirusName());
                VirusItem item = VirusScanManager.createVirusItem(mContext, info, type);
                switch (type) {
                    case IVirusScanManager.VALUE_INT_TYPE_PRIVACY:
                        mPrivacyList.add(item);
                        break;
                    case IVirusScanManager.VALUE_INT_TYPE_VIRUS:
                        mVirusList.add(item);
                        break;
                    case IVirusScanManager.VALUE_INT_TYPE_VULNERABILITY:
                        mVulnerabilityList.add(item);
                        break;
                }
            }
        }
        // Every callback is counted, risky or not, including null. Example: 3 of 8 gives 3*100/8 =
        // 37 by integer division. Until scanCount reports a nonzero total, the percent stays 0.
        mScanAllCount++;
        int percent = 0;
        if (mAllAPKInstalledCount != 0) {
            percent = mScanAllCount * 100 / mAllAPKInstalledCount;
        }
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_SCAN_PERCENT, percent + "%"));
    }

    /**
     * 完成扫描，回调一次
     */
    @Override
    public void scanFinished() {
        // ITEM messages go out in the order virus, vulnerability, privacy, followed by COMPLETE
        // with their sum in arg1.
        int allRiskPackage = scanSecurityItem(IVirusScanManager.VALUE_INT_TYPE_VIRUS, mVirusList.size());
        allRiskPackage += scanSecurityItem(IVirusScanManager.VALUE_INT_TYPE_VULNERABILITY, mVulnerabilityList.size());
        allRiskPackage += scanSecurityItem(IVirusScanManager.VALUE_INT_TYPE_PRIVACY, mPrivacyList.size());
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_SCAN_COMPLETE, allRiskPackage, 0));
    }

    /**
     * Posts the item count for one type and returns it so the caller can add up the total.
     */
    private int scanSecurityItem(int type, int size) {
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_SCAN_ITEM, type, size));
        return size;
    }

    @Override
    public void scanStart() {
        // Resets the counters and empties the shared lists before START, so a repeated scan does
        // not add to the previous results.
        this.mAllAPKInstalledCount = 0;
        this.mScanAllCount = 0;
        this.mVirusList.clear();
        this.mVulnerabilityList.clear();
        this.mPrivacyList.clear();
        this.mHandler.sendEmptyMessage(WHAT_SCAN_START);
    }

    @Override
    public void scanStop() {
    }

}
