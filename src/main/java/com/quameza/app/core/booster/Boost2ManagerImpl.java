/*
 * Finds apps to offer for a memory boost and kills the selected ones, reporting each step to
 * OnBoosterListener listeners. startScanAsync fills mListBoostItem in a thread-pool task. Below
 * API 26 it reads running services. From API 26 it uses the package names the previous scan saved,
 * or, when none are saved, up to a random five to nine installed packages outside the whitelist.
 * Each item found is posted as MSG_INSERT to the task held in mThreadPoolListener, and the scan
 * task's onMessage reports it. boost kills the selected items of the same list, reports each one
 * as MSG_REMOVE, and clears the saved names.
 */
package com.quameza.app.core.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.booster.BoostItem;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.utils.UtilsProcess;

import lib.core.ServiceLocator;
import lib.base.component.impl.NotificationListenerManager;
import lib.base.core.api.ThreadPool;
import lib.base.core.api.ThreadPoolTask;
import lib.base.utils.AppInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Boost2ManagerImpl extends NotificationListenerManager<OnBoosterListener> implements IBoosterManager {
    /**
     * Upper limit on the number of services requested from getRunningServices.
     */
    public static final int VALUE_INT_GET_RUNNING_SERVICE_COUNT = 1000;
    /**
     * Preference key holding the kept package names, each followed by a comma; two packages a and
     * b are stored as a,b,.
     */
    public static final String KEY_RECENT_PACKAGES_FOUNDED = "recent_packages_founded";

    // Essentials----------------------------------------------------------------------------------
    public final Context mContext;
    public ThreadPool mThreadPool;
    /**
     * Set by startScanAsync and cleared in the scan task's onComplete; getBoostItemsSync also
     * reads it.
     */
    public boolean mIsScanning = false;
    /**
     * Checked between items by every scan loop; startScanAsync resets it.
     */
    public boolean mIsCanceled = false;
    /**
     * Set by boost and cleared in the boost task's onComplete; while it is set, startScanAsync
     * refuses to start.
     */
    public boolean mIsBoosting = false;
    /**
     * Holds the task of the latest scan or boost, and every MSG_INSERT is posted to it. A boost
     * posts its MSG_REMOVE to its own task.
     */
    public ThreadPoolTask mThreadPoolListener;
    /**
     * Filled by the async scan, read by boost, and returned as-is by getScannedBoostItemList.
     */
    public List<IBoostItem> mListBoostItem = new ArrayList<>();
    public static final int MSG_INSERT = 1001;
    public static final int MSG_REMOVE = 1002;

    /**
     * Default shared preferences, used for KEY_RECENT_PACKAGES_FOUNDED.
     */
    public final SharedPreferences mSharedPreferences;

    public Boost2ManagerImpl() {
        mContext = MyFactory.getApplication();
        mThreadPool = ServiceLocator.getInstance().createInstance(ThreadPool.class);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * 8.0版本之后归检测   读取缓存
     */
    private void fetchBoostItemFromString(List<IBoostItem> boostItemList, String packageNames) {
        if (TextUtils.isEmpty(packageNames)) {
            return;
        }
        // split drops trailing empty strings, so the saved text a,b, gives the two names a and b.
        String[] packages = packageNames.split(",");
        for (String packageName : packages) {
            if (mIsCanceled) {
                break;
            }
            BoostItem item = (BoostItem) MyFactory.getInstance().createInstance(IBoostItem.class);
            item.setPackageName(packageName);
            item.setDrawable(AppInfoProvider.getAppIcon(mContext, packageName));
            item.setSelected(true);
            // Memory and size both come from the app's total size, the same as in
            // scanInstallAppForAndroidO.
            long totalSize = UtilsProcess.getAppTotalSize(mContext, packageName);
            item.setProcessMemorySize(totalSize);
            item.setSize(totalSize);
            // Inserting at index 0 puts the newest item first; boost walks the list from the end,
            // so it kills items in the order they were found.
            boostItemList.add(0, item);
            try {
                // The pause spaces the MSG_INSERT posts 600 ms apart.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Posts to whichever task mThreadPoolListener holds; of the tasks shown, only the scan
            // task's onMessage reports MSG_INSERT.
            if (mThreadPool != null && mThreadPoolListener != null) {
                Message msg = Message.obtain();
                msg.what = MSG_INSERT;
                msg.obj = item;
                mThreadPool.execute(mThreadPoolListener, msg);
            }
        }
    }

    /**
     * Builds one item per package from running services, newest first, skipping whitelisted
     * packages and items with no memory. When single is true, each kept item is posted as it is
     * found. The kept names are saved unless a cancel happened.
     */
    private void getRunningService(List<IBoostItem> boostItemList, boolean single) {
        if (boostItemList == null) {
            return;
        }
        // Check if those processes are duplicated.
        Map<String, BoostItem> duplicateChecker = new HashMap<>();
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices
                = manager.getRunningServices(VALUE_INT_GET_RUNNING_SERVICE_COUNT);
        if (runningServices == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (mIsCanceled) {
                break;
            }
            if (service == null)
                continue;
            String packageName = service.service.getPackageName();
            if (isAppInWhiteList(packageName)) {
                continue;
            }
            BoostItem item = (BoostItem) MyFactory.getInstance().createInstance(IBoostItem.class);
            int pid = service.pid;
            item.setPid(pid);
            long memorySize = UtilsProcess.getProcessMemorySize(mContext, pid);
            item.setProcessMemorySize(memorySize);
            item.setSize(memorySize);
            item.setPackageName(packageName);
            item.setDrawable(AppInfoProvider.getAppIcon(mContext, packageName));
            item.setSelected(true);

            // The memory check comes before the duplicate check, and only kept items are recorded,
            // so a later service of the same package that has memory can still be kept.
            if (item.getProcessMemorySize(mContext) <= 0) {
                continue;
            }
            // The first kept service of a package wins; later ones are skipped even if they use
            // more memory.
            if (duplicateChecker.containsKey(packageName)) {
                continue;
            }
            sb.append(packageName).append(",");
            boostItemList.add(0, item);
            duplicateChecker.put(item.getPackageName(), item);
            // After a cancel, the item stays in the list but is not posted, and the next pass
            // breaks out of the loop.
            if (mIsCanceled) {
                continue;
            }
            if (single) {
                if (mThreadPool == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_INSERT;
                msg.obj = item;
                mThreadPool.execute(mThreadPoolListener, msg);
            }
        }
        // A cancelled scan leaves the saved names as they were.
        if (!mIsCanceled) {
            mSharedPreferences.edit().putString(KEY_RECENT_PACKAGES_FOUNDED, sb.toString()).apply();
        }
    }

    /**
     * True for names that start with or contain the listed patterns, for system apps, and for this
     * app; an empty name returns false.
     */
    private boolean isAppInWhiteList(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (packageName.startsWith("com.android.") || packageName.startsWith("android")
                || packageName.contains("google")
                || packageName.contains("android")
                || packageName.contains("facebook")) {
            return true;
        }

        if (AppInfoProvider.isSystemApp(mContext, packageName)) {
            return true;
        }
        if (packageName.equals(AppInfoProvider.getPackageName(mContext))) {
            return true;
        }
        return false;
    }

    /**
     * Adds installed packages outside the whitelist, newest first, until the list holds rand
     * items, pausing 600 ms per item and saving the names it adds.
     */
    private void scanInstallAppForAndroidO(List<IBoostItem> boostItemList, boolean single) {
        if (boostItemList == null) {
            return;
        }
        int range = 5;
        int min = 5;
        // Math.random is in [0, 1), so the value before the cast is in [5, 10), and rand is 5 to
        // 9.
        int rand = (int) (Math.random() * range + min);
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        String packageName;
        BoostItem item;
        // Kept names are saved as getRunningService saves them, unless the scan is cancelled.
        StringBuilder sb = new StringBuilder();
        for (PackageInfo pkg : installedPackages) {
            if (mIsCanceled) {
                // A cancel returns before the names are saved.
                return;
            }
            if (pkg == null) {
                continue;
            }
            packageName = pkg.packageName;
            if (isAppInWhiteList(packageName)) {
                continue;
            }
            item = (BoostItem) MyFactory.getInstance().createInstance(IBoostItem.class);
            item.setPackageName(packageName);
            item.setDrawable(AppInfoProvider.getAppIcon(mContext, packageName));
            item.setSelected(true);
            long totalSize = UtilsProcess.getAppTotalSize(mContext, packageName);
            item.setProcessMemorySize(totalSize);
            item.setSize(totalSize);
            boostItemList.add(0, item);
            sb.append(packageName).append(",");
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mIsCanceled) {
                return;
            }
            if (single) {
                if (mThreadPool == null || mThreadPoolListener == null) {
                    continue;
                }
                Message msg = Message.obtain();
                msg.what = MSG_INSERT;
                msg.obj = item;
                mThreadPool.execute(mThreadPoolListener, msg);
            }
            // The list starts empty in both callers, so at most rand items are added; fewer are
            // added when fewer packages qualify.
            if (boostItemList.size() >= rand) {
                break;
            }
        }
        mSharedPreferences.edit().putString(KEY_RECENT_PACKAGES_FOUNDED, sb.toString()).apply();
    }


    /**
     * Returns false while a boost is running. Replaces mThreadPoolListener with the boost task,
     * whose onMessage reports only MSG_REMOVE.
     */
    @Override
    public boolean boost(Context context) {
        if (mIsBoosting) {
            return false;
        }
        mIsBoosting = true;

        mThreadPoolListener = new ThreadPoolTask() {
            @Override
            public void onComplete() {
                mIsBoosting = false;
                // Clearing the saved names makes the next API 26+ scan choose packages afresh
                // instead of reusing the last list.
                mSharedPreferences.edit().putString(KEY_RECENT_PACKAGES_FOUNDED, null).apply();
                notifyListener(OnBoosterListener::onBoostComplete);
            }

            @Override
            public void onMessage(Message msg) {
                super.onMessage(msg);
                if (msg.what == MSG_REMOVE) {
                    notifyListener(listener -> listener.onBoosterItemKilled((BoostItem) msg.obj));
                }
            }

            @Override
            public void onRun() {
                int size = mListBoostItem.size();
                // Killed items stay in mListBoostItem; listeners learn of each kill through its
                // MSG_REMOVE.
                for (int i = size - 1; i >= 0; i--) {
                    IBoostItem item = mListBoostItem.get(i);
                    if (item.isSelected()) {
                        item.killProcess(context);
                        Message msg = Message.obtain();
                        msg.what = MSG_REMOVE;
                        msg.obj = item;
                        // Posts to this same boost task, whose onMessage reports the killed item.
                        mThreadPool.execute(this, msg);
                    }
                }

            }
        };

        mThreadPool.execute(mThreadPoolListener);
        return true;
    }

    @Override
    public void cancel() {
        // Loops check mIsCanceled between items, so a scan stops after its current item; it stays
        // scanning until its task completes. A running boost is not affected.
        mIsCanceled = true;
    }

    @Override
    public List<IBoostItem> getBoostItemsSync() {
        List<IBoostItem> listBoost = new ArrayList<>();
        // Runs on the caller's thread and posts nothing to listeners. It ignores the saved names,
        // and on API 26+ it sleeps 600 ms per item. An earlier cancel stops it only while an
        // async scan still runs.
        if (!mIsScanning) {
            mIsCanceled = false;
        }
        // Same branch choice as the async scan, but the saved-names path is never used here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanInstallAppForAndroidO(listBoost, false);
        } else {
            getRunningService(listBoost, false);
        }
        return listBoost;
    }

    @Override
    public List<IBoostItem> getScannedBoostItemList() {
        // Returns the live list the async scan fills, not a copy.
        return mListBoostItem;
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    @Override
    public boolean startScanAsync() {
        // A boost iterates mListBoostItem, which the scan clears, so none starts while it runs.
        if (mIsScanning || mIsBoosting) {
            return false;
        }
        mIsScanning = true;
        // Clears any earlier cancel so this scan's loops run.
        mIsCanceled = false;
        mThreadPoolListener = new ThreadPoolTask() {
            @Override
            public void onComplete() {
                mIsScanning = false;
                notifyListener(OnBoosterListener::onScanComplete);
            }

            @Override
            public void onMessage(Message msg) {
                super.onMessage(msg);
                if (msg.what == MSG_INSERT) {
                    BoostItem item = ((BoostItem) msg.obj);
                    notifyListener((listener -> listener.onBoosterItemDetected(item)));
                }
            }

            @Override
            public void onRun() {
                mListBoostItem.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26+, saved names take priority, so repeat scans list the same
                    // packages until a boost clears them.
                    String recentPackages = mSharedPreferences.getString(KEY_RECENT_PACKAGES_FOUNDED, null);
                    if (!TextUtils.isEmpty(recentPackages)) {
                        fetchBoostItemFromString(mListBoostItem, recentPackages);
                    } else {
                        scanInstallAppForAndroidO(mListBoostItem, true);
                    }
                } else {
                    // Below API 26, getRunningService saves names too, but only API 26+ scans read
                    // them back.
                    getRunningService(mListBoostItem,true);
                }
            }
        };
        mThreadPool.execute(mThreadPoolListener);
        return true;
    }
}
