/*
 * Runs antivirus scans through the AVL engine and keeps what they find in three shared lists:
 * viruses, vulnerabilities and privacy risks. A quick, deep or single scan first builds a list of
 * paths and sets mIsScanning. It then passes the paths to AVLEngine.scanDir along with a callback.
 * That callback fills the lists and reports progress and totals to registered OnVirusScanListener
 * instances, and every report goes through notifyListener so it reaches them on the main thread.
 * Callers read the findings through the getters, filter them down to installed apps, or delete the
 * flagged files. Static helpers sort an engine result by its virus name and build a VirusItem with
 * a package name and an icon.
 */
package com.quameza.app.core.antvirus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.avl.engine.AVLAppInfo;
import com.avl.engine.AVLEngine;
import com.avl.engine.AVLScanListener;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.item.IAppItem;
import com.quameza.app.core.item.virus.VirusItem;
import com.quameza.app.main.antivirus.VirusAlertActivity;
import com.quameza.app.utils.TextUtil;

import lib.core.ServiceLocator;
import common.lib.core.intf.IListenerHolder;
import lib.base.core.api.ThreadPool;
import lib.base.core.api.ThreadPoolTask;
import lib.base.component.impl.NotificationListenerManager;
import lib.base.utils.AppInfoProvider;
import lib.core.utils.EnvironmentChecker;
import lib.base.utils.EventLogger;
import lib.base.utils.FileDeleter;
import app.core.SceneManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends a listener-holding manager so that scan progress and results can be broadcast to every
 * registered OnVirusScanListener.
 */
public class VirusScanManager extends NotificationListenerManager<OnVirusScanListener> implements IVirusScanManager {

    public static final String TAG = "VirusScanManager";
    /**
     * Shared result lists. The quick-scan callback clears them at the start of a scan, and the
     * deep and single scans hand these same references to AVLDeepScanListener, so their contents
     * change while a scan is running.
     */
    public final ArrayList<VirusItem> mVirusList = new ArrayList<>();
    public final ArrayList<VirusItem> mVulnerabilityList = new ArrayList<>();
    public final ArrayList<VirusItem> mPrivacyList = new ArrayList<>();

    /**
     * Lookup tables used by getBehavior; a finding's behavior code is checked against them in the
     * order virus, vulnerability, privacy.
     */
    public static final List<String> mVirusBehaviorList = Arrays.asList(virusBehavior);
    public static final List<String> mVulnerabilityBehaviorList = Arrays.asList(vulnerabilityBehavior);
    public static final List<String> mPrivacyBehaviorList = Arrays.asList(privacyBehavior);

    /**
     * Set by cancelScan and reset to false whenever a new scan begins.
     */
    public boolean mIsScanCanceled;
    /**
     * Bound to the main looper so that notifyListener can hop onto the UI thread from engine or
     * pool threads.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public ThreadPool mThreadPool = ServiceLocator.getInstance().createInstance(ThreadPool.class);
    public boolean mIsCleanCanceled;
    public boolean mIsCleaning;
    /**
     * Guards against overlapping scans: each start method returns true without starting a second
     * scan while this is set.
     */
    public boolean mIsScanning;
    /**
     * Holds the most recently submitted clean task.
     */
    public ThreadPoolTask mThreadPoolListener;
    public final IAppMgr mIAppMgr = MyFactory.getInstance().createInstance(IAppMgr.class);

    @Override
    public void cancelClean() {
        // Only the flags change here; no running task is interrupted.
        mIsCleanCanceled = true;
        mIsCleaning = false;
    }

    @Override
    public void cancelScan(Context context) {
        mIsScanCanceled = true;
        mIsScanning = false;
        // Besides clearing the flags, asks the engine to stop any directory scan that is in
        // progress.
        AVLEngine.stopScan(context);
    }

    @Override
    public int deleteVirusFiles() {
        // Counts only successful deletions across the three lists, and ignored items are skipped.
        // For example, two flagged files that delete and one that fails give 1 + 1 + 0 = 2. The
        // lists themselves are left unchanged, so deleted items stay in them.
        int count = 0;
        for (VirusItem virusItem : getVirusList()) {
            if (!virusItem.isIgnored()) {
                boolean result = FileDeleter.delete(virusItem.getPath(), false);
                if (result) {
                    count++;
                }
            }
        }
        for (VirusItem virusItem : getVulnerabilityList()) {
            if (!virusItem.isIgnored()) {
                boolean result = FileDeleter.delete(virusItem.getPath(), false);
                if (result) {
                    count++;
                }
            }
        }
        for (VirusItem virusItem : getPrivacyList()) {
            if (!virusItem.isIgnored()) {
                boolean result = FileDeleter.delete(virusItem.getPath(), false);
                if (result) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public ArrayList<VirusItem> getPrivacyList() {
        return mPrivacyList;
    }

    @Override
    public ArrayList<VirusItem> getVirusInstalledApp() {
        ArrayList<VirusItem> virusList = new ArrayList<>();
        // Reads the lists through the manager that the factory returns, not directly through this
        // instance's fields.
        final IVirusScanManager manager = MyFactory.getInstance().createInstance(IVirusScanManager.class);
        // Collects non-ignored findings whose files sit under /data/app/ (see createVirusItem),
        // keeping the order virus, vulnerability, privacy.
        for (VirusItem virusItem : manager.getVirusList()) {
            if (!virusItem.isIgnored() && virusItem.isInstalled()) {
                virusList.add(virusItem);
            }
        }
        for (VirusItem vulnerabilityItem : manager.getVulnerabilityList()) {
            if (!vulnerabilityItem.isIgnored() && vulnerabilityItem.isInstalled()) {
                virusList.add(vulnerabilityItem);
            }
        }
        for (VirusItem privacyItem : manager.getPrivacyList()) {
            if (!privacyItem.isIgnored() && privacyItem.isInstalled()) {
                virusList.add(privacyItem);
            }
        }
        return virusList;
    }

    @Override
    public ArrayList<VirusItem> getVirusList() {
        return mVirusList;
    }

    @Override
    public ArrayList<VirusItem> getVulnerabilityList() {
        return mVulnerabilityList;
    }

    @Override
    public boolean isCleaning() {
        return mIsCleaning;
    }

    @Override
    public boolean isScanOnce(Context context) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the same default-preferences key that onceScan sets; it stays false until a scan
        // has been recorded.
        return sharedPreferences.getBoolean("isVirusScan", false);
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    @Override
    public void notifyListener(IListenerHolder.ListenerAction<OnVirusScanListener> action) {
        // Listeners are always called on the main thread: directly when already on it, otherwise
        // by posting to mHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyListener(action);
        } else {
            // The qualified super call avoids recursing back into this override from inside the
            // posted lambda.
            mHandler.post(() -> VirusScanManager.super.notifyListener(action));
        }
    }

    @Override
    public void onInstallReceiver(String packageName) {
        Context context = SceneManager.getApplication();
        // Without an application context there is nothing to start the alert from, so the install
        // event is dropped.
        if (context == null) {
            return;
        }
        // Shows the alert for the installed package after a 1500 ms delay. FLAG_ACTIVITY_NEW_TASK
        // is required because the activity is started from the application context, not from an
        // Activity.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent virusScanIntent = new Intent(context, VirusAlertActivity.class);
            virusScanIntent.putExtra("packageName", packageName);
            virusScanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(virusScanIntent);

        }, 1500);

    }

    @Override
    public void onceScan(Context context) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // Records that a scan has happened at least once, for isScanOnce.
        sharedPreferences.edit().putBoolean("isVirusScan", true).apply();
    }

    @Override
    public void scanPackage(Context context, String packageName) {
        if (context == null || TextUtil.isEmpty(packageName)) {
            return;
        }
        // Runs the single-package scan on the thread pool, so the engine call stays off the
        // caller's thread.
        ThreadPoolTask task = new ThreadPoolTask() {
            @Override
            public void onRun() {
                // 安全相关检测
                AVLAppInfo avlAppInfo = AVLEngine.scan(context, packageName);
                // 0：安全
                if (avlAppInfo == null || avlAppInfo.getDangerLevel() == 0) {
                    // A null result is treated the same as danger level 0, so both report the
                    // package as safe (true).
                    mHandler.post(() -> notifyListener(listener -> listener.onPackageScanComplete(true)));
                } else {
                    mHandler.post(() -> notifyListener(listener -> listener.onPackageScanComplete(false)));
                }
            }
        };
        mThreadPool.execute(task);

    }

    @Override
    public boolean startDeepScan(Context context) {
        if (context == null) {
            return false;
        }
        if (!EnvironmentChecker.isReady()) {
            return false;
        }
        List<String> dirList = new ArrayList<>();
        // External storage always comes first, followed by the source directory of each app that
        // the app manager lists.
        dirList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        List<IAppItem> appItemList = mIAppMgr.getAppInfoList();
        for (IAppItem itemBean : appItemList) {
            dirList.add(itemBean.getSourceDir());
        }
        if (dirList.size() == 0) {
            return false;
        }
        // A running scan is not restarted. Returning true tells the caller that a scan is active,
        // not that a new one began.
        if (isScanning()) {
            return true;
        }
        mIsScanning = true;
        mIsScanCanceled = false;

        // Messages sent by AVLDeepScanListener
        Handler handler = new Handler(msg -> {
            switch (msg.what) {
                case AVLDeepScanListener.WHAT_SCAN_START:
                    notifyListener(OnVirusScanListener::onScanStart);
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_PATH:
                    notifyListener(listener -> listener.onScanPath((String) msg.obj));
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_PERCENT:
                    notifyListener(listener -> listener.onScanPercent((String) msg.obj));
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_ITEM:
                    notifyListener(listener -> listener.onSecurityItemScanComplete(msg.arg1, msg.arg2));
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_COMPLETE:
                    // The scan flag is cleared only when the completion message arrives, so a scan
                    // that never completes leaves isScanning true.
                    mIsScanning = false;
                    notifyListener(listener -> listener.onAllItemScanComplete(msg.arg1));
                    return true;
            }
            return false;
        });

        // The three result lists are passed by reference, so the listener works on the same lists
        // that the getters return.
        AVLDeepScanListener listener = new AVLDeepScanListener(context, handler, mVirusList, mVulnerabilityList, mPrivacyList);
        AVLEngine.scanDir(context, listener, dirList);
        return true;
    }

    @Override
    public boolean startQuickScan(Context context) {
        if (context == null) {
            return false;
        }
        if (!EnvironmentChecker.isReady()) {
            return false;
        }
        // Downloads and Android/data are added only if they exist. App source directories are
        // always appended after them.
        File androidFile = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS);
        File otherFile = new File(Environment.getExternalStorageDirectory(), "Android/data");
        final List<String> dirList = new ArrayList<>();
        if (androidFile.exists()) {
            String apkDir = androidFile.getAbsolutePath();
            dirList.add(apkDir);
            EventLogger.log(TAG, apkDir);
        }
        if (otherFile.exists()) {
            String apkDir = otherFile.getAbsolutePath();
            dirList.add(apkDir);
            EventLogger.log(TAG, apkDir);
        }
        List<IAppItem> appItemList = mIAppMgr.getAppInfoList();
        for (IAppItem itemBean : appItemList) {
            dirList.add(itemBean.getSourceDir());
        }
        if (dirList.size() == 0) {
            return false;
        }
        if (isScanning()) {
            return true;
        }
        mIsScanning = true;
        mIsScanCanceled = false;
        Log.d(TAG, "startQuickScan: ");
        // The anonymous callback keeps its own progress counters. It fills the shared lists and
        // reports through notifyListener.
        AVLEngine.scanDir(context, new AVLScanListener() {

            // The total reported by scanCount, used as the denominator for progress.
            public int allAPKInstalledCount;
            public int scanAllCount;

            @Override
            public void onCrash() {
                EventLogger.log(TAG, "onCrash: ");
                // No scanFinished follows a crash: end the scan with what was found.
                scanFinished();
            }

            @Override
            public void scanCount(int count) {
                // If the engine never reports a total, this stays 0 and every progress report
                // reads "0%".
                allAPKInstalledCount = count;
                EventLogger.log(TAG, "scanCount:" + count);
            }

            @Override
            public void scanFinished() {
                // 全部扫描完毕
                int count = 0;
                // 病毒扫描结果分拣
                count += scanSecurityItem(VALUE_INT_TYPE_VIRUS, mVirusList.size());
                // Sends one completion per category in the order virus, vulnerability, privacy,
                // then a grand total. For example, 2 viruses, 1 vulnerability and 0 privacy risks
                // send (virus, 2), (vulnerability, 1), (privacy, 0) and then 3.
                count += scanSecurityItem(VALUE_INT_TYPE_VULNERABILITY, mVulnerabilityList.size());
                count += scanSecurityItem(VALUE_INT_TYPE_PRIVACY, mPrivacyList.size());
                mIsScanning = false;
                int bugTotal = count;
                notifyListener(listener -> listener.onAllItemScanComplete(bugTotal));
            }

            @Override
            public void scanSingleEnd(AVLAppInfo avlAppInfo) {
                if (avlAppInfo != null) {
                    //  0: 安全     >0: 病毒
                    if (avlAppInfo.getDangerLevel() > 0) {
                        // 病毒监控
                        EventLogger.log(TAG, "scanVirus: " + avlAppInfo.toString());
                        // A result with a positive danger level is classified by its name. If the
                        // behavior is -1, the item is built but added to no list.
                        int behavior = getBehavior(avlAppInfo.getVirusName());
                        VirusItem virusItem = createVirusItem(context, avlAppInfo, behavior);
                        switch (behavior) {
                            case VALUE_INT_TYPE_VIRUS:
                                mVirusList.add(virusItem);
                                break;
                            case VALUE_INT_TYPE_VULNERABILITY:
                                mVulnerabilityList.add(virusItem);
                                break;
                            case VALUE_INT_TYPE_PRIVACY:
                                mPrivacyList.add(virusItem);
                                break;
                        }
                    }
                }
                // 进度更新
                scanAllCount++;
                final int[] percent = new int[1];
                if (allAPKInstalledCount != 0) {
                    // Integer percentage of results handled so far. For example, 10 handled out of
                    // 40 gives 10 * 100 / 40 = 25, reported as "25%".
                    percent[0] = scanAllCount * 100 / allAPKInstalledCount;
                }
                // A one-element array holds the value so the lambda can capture an effectively
                // final reference.
                notifyListener(listener -> listener.onScanPercent(percent[0] + "%"));
            }

            @Override
            public void scanSingleIng(String appName, String packageName, String path) {
                notifyListener(listener -> listener.onScanPath(path));
            }

            @Override
            public void scanStart() {
                // Resets the counter and empties all three lists so that results from an earlier
                // scan do not carry over.
                scanAllCount = 0;
                mVirusList.clear();
                mVulnerabilityList.clear();
                mPrivacyList.clear();
                notifyListener(OnVirusScanListener::onScanStart);
                EventLogger.log(TAG, "scanStart");
            }

            @Override
            public void scanStop() {

            }
        }, dirList);
        return true;
    }

    @Override
    public boolean startSingleScan(Context context, String path) {
        if (context == null) {
            return false;
        }
        // A single scan needs a non-empty path; only that one path is handed to the engine.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!EnvironmentChecker.isReady()) {
            return false;
        }

        List<String> dirList = new ArrayList<>();
        dirList.add(path);
        if (dirList.size() == 0) {
            return false;
        }
        // As with the other scans, a running scan causes this to return true without starting a
        // new one.
        if (isScanning()) {
            return true;
        }
        mIsScanning = true;
        mIsScanCanceled = false;

        // Messages sent by AVLDeepScanListener
        Handler handler = new Handler(msg -> {
            switch (msg.what) {
                case AVLDeepScanListener.WHAT_SCAN_START:
                    notifyListener(OnVirusScanListener::onScanStart);
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_PATH:
                    notifyListener(listener -> listener.onScanPath((String) msg.obj));
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_PERCENT:
                    notifyListener(listener -> listener.onScanPercent((String) msg.obj));
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_ITEM:
                    notifyListener(listener -> listener.onSecurityItemScanComplete(msg.arg1, msg.arg2));
                    return true;
                case AVLDeepScanListener.WHAT_SCAN_COMPLETE:
                    mIsScanning = false;
                    notifyListener(listener -> listener.onAllItemScanComplete(msg.arg1));
                    return true;
            }
            return false;
        });

        // Reuses the deep-scan listener and its handler, so a single scan reports through the same
        // callbacks and the same shared lists.
        AVLDeepScanListener listener = new AVLDeepScanListener(context, handler, mVirusList, mVulnerabilityList, mPrivacyList);
        AVLEngine.scanDir(context, listener, dirList);
        return true;
    }

    @Override
    public boolean startVirusClean() {
        // Refuses to start while a clean is in progress, and resets the cancel flag for the new
        // run.
        if (mIsCleaning) {
            return false;
        }
        mIsCleaning = true;
        mIsCleanCanceled = false;

        mThreadPoolListener = new ThreadPoolTask() {

            @Override
            public void onRun() {

            }
        };
        // The task is stored in mThreadPoolListener before it is submitted to the pool.
        mThreadPool.execute(mThreadPoolListener);
        return true;
    }


    public static VirusItem createVirusItem(Context context, AVLAppInfo avlAppInfo, int behavior) {
        VirusItem virusItem = new VirusItem();
        String path = avlAppInfo.getPath();
        String packageName = avlAppInfo.getPackageName();
        // When the engine gives no package name, the name is read from the archive at the result's
        // path; this returns null if the file cannot be parsed.
        if (TextUtil.isEmpty(packageName)) {
            packageName = getPackageName(context, path);
        }
        virusItem.setPackageName(packageName);
        virusItem.setPath(avlAppInfo.getPath());
        virusItem.setDescribe(avlAppInfo.getVirusDescription());
        virusItem.setType(behavior);

        // An item counts as installed only if its path starts with /data/app/. That choice decides
        // whether the icon comes from the installed app or is loaded from the archive file.
        boolean isInstalled = avlAppInfo.getPath() != null && avlAppInfo.getPath().startsWith("/data/app/");
        virusItem.setInstalled(isInstalled);
        if (virusItem.isInstalled()) {
            Drawable drawable = AppInfoProvider.getAppIcon(context, packageName);
            virusItem.setDrawable(drawable);
        } else {
            Drawable drawable = getUninstalledIcon(context, path);
            virusItem.setDrawable(drawable);
        }
        EventLogger.log(TAG, "createVirusItem: " + virusItem.getAppName(context) + "  " + virusItem.getPackageName() + "    " + virusItem.getPath());
        return virusItem;
    }

    public static int getBehavior(String virusName) {
        // Takes the first comma-separated code between the first '[' and the first ']'. For
        // example, "Name[abc,def]" gives content "abc,def" and code "abc". A name with no ']'
        // returns -1.
        int start = virusName.indexOf("[") + 1;
        int end = virusName.indexOf("]");
        if (end < 0) {
            return -1;
        }
        String content = virusName.substring(start, end);
        String[] split = content.split(",");
        if (split.length == 0) {
            return -1;
        }
        String behaviorCode = split[0];
        // The lists are checked in the order virus, vulnerability, privacy, so a code found in
        // more than one list takes the first match. An unknown code gives -1.
        if (mVirusBehaviorList.contains(behaviorCode)) {
            return VALUE_INT_TYPE_VIRUS;
        } else if (mVulnerabilityBehaviorList.contains(behaviorCode)) {
            return VALUE_INT_TYPE_VULNERABILITY;
        } else if (mPrivacyBehaviorList.contains(behaviorCode)) {
            return VALUE_INT_TYPE_PRIVACY;
        }
        return -1;
    }

    public static String getPackageName(Context context, String filepath) {
        PackageManager pm = context.getPackageManager();
        // Parses the package file at filepath without installing it, and returns null if it cannot
        // be read as a package.
        PackageInfo info = pm.getPackageArchiveInfo(filepath, 0);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        }
        return null;
    }

    public static Drawable getUninstalledIcon(Context context, String filepath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filepath, 0);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon read the icon resources from
            // the uninstalled file.
            appInfo.sourceDir = filepath;
            appInfo.publicSourceDir = filepath;
            return appInfo.loadIcon(pm);
        }
        return null;
    }

    private int scanSecurityItem(int id, int count) {
        // Reports one category's count to the listeners and returns the same count so that
        // scanFinished can add it to the total.
        notifyListener(listener -> listener.onSecurityItemScanComplete(id, count));
        return count;
    }


}
