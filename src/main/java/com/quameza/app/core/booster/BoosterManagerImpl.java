/*
 * Finds apps to boost and kills the selected ones, reporting progress to registered
 * OnBoosterListeners. On Android O and later it takes the first three to seven installed packages
 * that pass the whitelist. Earlier versions read running services and measure each one's process
 * memory, skipping whitelisted and repeated packages. startScanAsync fills the shared
 * mListBoostItem on a ThreadPool task and relays each found item as a message; getBoostItemsSync
 * runs the same scan on the caller's thread into a fresh list. boost walks mListBoostItem, so it
 * acts on whatever the last async scan left there, and all paths share the three state flags.
 */
package com.quameza.app.core.booster;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.booster.BoostItem;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.utils.UtilsProcess;

import lib.core.ServiceLocator;
import lib.base.component.impl.NotificationListenerManager;
import lib.base.core.api.ThreadPoolTask;
import lib.base.core.api.ThreadPool;
import lib.base.utils.AppInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoosterManagerImpl extends NotificationListenerManager<OnBoosterListener> implements IBoosterManager {

    /**
     * Set by startScanAsync and cleared in the scan task's onComplete; while true, a second
     * startScanAsync returns false and getBoostItemsSync leaves mIsCanceled as it is.
     */
    public boolean mIsScanning = false;
    /**
     * Polled on each loop step of both scan methods; because async and sync scans share this one
     * flag, cancel stops whichever of them is running.
     */
    public boolean mIsCanceled = false;
    /**
     * Guards boost against overlapping runs and is cleared in the boost task's onComplete; it is
     * independent of mIsScanning, so a boost can start while a scan runs.
     */
    public boolean mIsBoosting = false;

    /**
     * Message code for an item found during an async scan; the scan task's onMessage turns it into
     * onBoosterItemDetected.
     */
    public static final int VALUE_INT_BOOST_DETECTED = 1001;
    /**
     * Holds the callback of the latest scan or boost, and the scan's per-item messages are posted
     * through it. Starting a boost therefore replaces the scan's callback.
     */
    public ThreadPoolTask mThreadPoolListener;

    /**
     * Package-name fragments that exclude an app from results: the first three match anywhere in
     * the name, the last two as a prefix (see isAppInWhiteList).
     */
    private static final String VALUE_STRING_GOOGLE = "google";
    private static final String VALUE_STRING_ANDROID = "android";
    private static final String VALUE_STRING_FACEBOOK = "facebook";
    private static final String VALUE_STRING_PACKAGE_HEAD = "com.android.";
    private static final String VALUE_STRING_PACKAGE_ANDROID = "android";

    /**
     * Result of the last async scan, cleared when each such scan's task starts; boost reads it
     * without removing killed items, and getScannedBoostItemList hands out this same list.
     */
    public List<IBoostItem> mListBoostItem = new ArrayList<>();
    public final Context mContext;
    public ThreadPool mThreadPool;

    /**
     * Upper bound on the number of services requested from ActivityManager.getRunningServices.
     */
    public static final int VALUE_INT_GET_RUNNING_SERVICE_COUNT = 1000;

    /**
     * Takes the application context and a pool from ServiceLocator; both scans and boost post
     * their work to this pool.
     */
    public BoosterManagerImpl() {
        mContext = MyFactory.getApplication();
        mThreadPool = ServiceLocator.getInstance().createInstance(ThreadPool.class);
    }

    /**
     * Collects one item per running service whose package passes the name filters plus the
     * system-app and own-package checks, sized by total app size. Unlike getRunningService it
     * neither skips repeated packages nor checks cancel, so a package with two running services
     * appears twice.
     */
    private void getRunningServiceItems(List<IBoostItem> list) {
        if (null == list) {
            return;
        }

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(VALUE_INT_GET_RUNNING_SERVICE_COUNT);
        if (null != serviceInfoList) {
            for (int i = 0; i < serviceInfoList.size(); i++) {
                ActivityManager.RunningServiceInfo serviceInfo = serviceInfoList.get(i);

                if (null == serviceInfo) {
                    continue;
                }

                ComponentName component = serviceInfo.service;
                String packageName = component.getPackageName();

                if (TextUtils.isEmpty(packageName)
                        || packageName.contains(VALUE_STRING_GOOGLE)
                        || packageName.contains(VALUE_STRING_ANDROID)
                        || packageName.contains(VALUE_STRING_FACEBOOK)
                        || packageName.startsWith(VALUE_STRING_PACKAGE_HEAD)
                        || packageName.startsWith(VALUE_STRING_PACKAGE_ANDROID)
                        || AppInfoProvider.isSystemApp(mContext, packageName)
                        || TextUtils.equals(packageName, AppInfoProvider.getOwnPackageName(mContext))) {
                    continue;
                }

                BoostItem item = new BoostItem();
                item.setPackageName(packageName);
                item.setDrawable(AppInfoProvider.getAppIcon(mContext, packageName));
                long appSize = UtilsProcess.getAppTotalSize(mContext, packageName);
                item.setSize(appSize);

                list.add(item);
            }
        }
    }


    /**
     * Builds items from running services, measuring each service's process memory by pid. An item
     * is dropped if its package is whitelisted, its memory is zero or less, or the package was
     * already added, so only the first qualifying service per package counts. Items go in at index
     * 0, so the list ends up in reverse service order. With isInList true, each added item is also
     * posted as a detection message.
     */
    private void getRunningService(List<IBoostItem> list, final boolean isInList) {
        if (null == list) {
            return;
        }

        // Keyed by package name and checked only after the memory lookup, so a repeated package
        // still costs one measurement.
        Map<String, BoostItem> duplicateChecker = new HashMap<>();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(VALUE_INT_GET_RUNNING_SERVICE_COUNT);

        if (null != serviceInfoList) {
            for (int i = 0; i < serviceInfoList.size(); i++) {

                // Returns without removing items already added, so the caller gets a partial list.
                if (mIsCanceled) {
                    return;
                }

                ActivityManager.RunningServiceInfo serviceInfo = serviceInfoList.get(i);

                if (null == serviceInfo) {
                    continue;
                }

                String packageName = serviceInfo.service.getPackageName();
                if (isAppInWhiteList(packageName)) {
                    continue;
                }

                BoostItem temp = (BoostItem) MyFactory.getInstance().createInstance(IBoostItem.class);
                int pid = serviceInfo.pid;
                temp.setPid(pid);
                long memorySize = UtilsProcess.getProcessMemorySize(mContext, pid);
                temp.setProcessMemorySize(memorySize);
                temp.setSize(memorySize);
                temp.setPackageName(packageName);
                temp.setDrawable(AppInfoProvider.getAppIcon(mContext, packageName));
                temp.setSelected(true);

                if (temp.getProcessMemorySize(mContext) <= 0) {
                    continue;
                }

                if (duplicateChecker.containsKey(packageName)) {
                    continue;
                }

                list.add(0, temp);
                duplicateChecker.put(temp.getPackageName(), temp);

                if (false == isInList) {
                    continue;
                }

                // Sync scans pass isInList false; async ones also need the pool and the current
                // callback, otherwise the item is kept but not announced.
                if (null == mThreadPool || null == mThreadPoolListener) {
                    continue;
                }

                Message msg = Message.obtain();
                msg.what = VALUE_INT_BOOST_DETECTED;
                msg.obj = temp;
                mThreadPool.execute(mThreadPoolListener, msg);
            }
        }
    }

    /**
     * Returns true for packages to leave out of results: names containing google, android or
     * facebook, names starting with com.android. or android, system apps, and the default
     * launcher. A null or empty name returns false here. Example: com.example.android.game is
     * excluded because it contains android.
     */
    private boolean isAppInWhiteList(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else if (packageName.startsWith(VALUE_STRING_PACKAGE_HEAD)
                || packageName.startsWith(VALUE_STRING_PACKAGE_ANDROID)
                || packageName.contains(VALUE_STRING_GOOGLE)
                || packageName.contains(VALUE_STRING_ANDROID)
                || packageName.contains(VALUE_STRING_FACEBOOK)) {
            return true;
        } else if (AppInfoProvider.isSystemApp(mContext, packageName)) {
            return true;
        } else if (packageName.equals(AppInfoProvider.getLauncherPackageName(mContext))) {
            return true;
        }

        return false;
    }



    /**
     * Walks installed packages and keeps non-whitelisted ones, sized by total app size, until the
     * list holds randomCount items. Each kept item is followed by a 600 ms sleep, so when enough
     * packages qualify the sleeps alone take 1.8 to 4.2 seconds.
     */
    private void scanInstallAppForAndroidO(List<IBoostItem> list, boolean isInList) {
        if (null == list) {
            return;
        }

        int VALUE_INT_APP_DEFAULE_COUNT = 3;
        // Math.random() is in [0, 1), so the limit is 3 to 7; for example 0.95 gives (int) 7.75 =
        // 7.
        int randomCount = (int) (Math.random() * 5 + VALUE_INT_APP_DEFAULE_COUNT);

        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packagesInfo = pm.getInstalledPackages(0);

        for (PackageInfo packageInfo : packagesInfo) {
            if (mIsCanceled) {
                break;
            }

            if (null == packageInfo) {
                continue;
            }

            String packageName = packageInfo.packageName;
            if (isAppInWhiteList(packageName)) {
                continue;
            }

            BoostItem temp = (BoostItem) MyFactory.getInstance().createInstance(IBoostItem.class);
            temp.setPackageName(packageName);
            temp.setDrawable(AppInfoProvider.getAppIcon(mContext, packageName));
            temp.setSelected(true);

            // Computed before the limit check, so the package that meets the limit is measured and
            // then dropped.
            long appSize = UtilsProcess.getAppTotalSize(mContext, packageName);
            temp.setProcessMemorySize(appSize);
            temp.setSize(appSize);

            // Counts items already in the list; both callers pass an empty one.
            if (list.size() >= randomCount) {
                break;
            }

            list.add(0, temp);

            // An interrupt ends only this one sleep; the exception is printed and scanning
            // continues.
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (false == isInList) {
                continue;
            }

            // Without a pool the method returns and keeps the items added so far.
            if (null == mThreadPool) {
                return;
            }

            Message msg = Message.obtain();
            msg.what = VALUE_INT_BOOST_DETECTED;
            msg.obj = temp;
            mThreadPool.execute(mThreadPoolListener, msg);
        }
    }


    //IBoosterManager
    @Override
    public void cancel() {
        // Reset by startScanAsync, and by getBoostItemsSync once no scan runs.
        mIsCanceled = true;
    }

    /**
     * Returns the live list, not a copy; an async scan clears and refills it in place.
     */
    @Override
    public List<IBoostItem> getScannedBoostItemList() {
        return mListBoostItem;
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * Runs the platform-specific scan on the calling thread into a fresh list and posts no
     * listener messages; on Android O this includes the per-item sleeps, so the call blocks for
     * seconds.
     */
    @Override
    public List<IBoostItem> getBoostItemsSync() {
        List<IBoostItem> list = new ArrayList<>();
        // An earlier cancel stops this only while an async scan still runs.
        if (!mIsScanning) {
            mIsCanceled = false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanInstallAppForAndroidO(list, false);
        } else {
            getRunningService(list, false);
        }

        return list;
    }

    @Override
    public boolean startScanAsync() {
        // Returns false without starting anything while a scan runs; true means the task was
        // queued.
        if (mIsScanning) {
            return false;
        }

        mIsScanning = true;
        mIsCanceled = false;

        // Stored in the field so getRunningService and scanInstallAppForAndroidO can post
        // detection messages to it.
        mThreadPoolListener = new ThreadPoolTask() {
            @Override
            public void onRun() {
                // The list is cleared when the task runs, not at call time, so
                // getScannedBoostItemList still shows the old results until then.
                mListBoostItem.clear();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    scanInstallAppForAndroidO(mListBoostItem, true);
                } else {
                    getRunningService(mListBoostItem, true);
                }
            }

            @Override
            public void onComplete() {
                mIsScanning = false;

                notifyListener(OnBoosterListener::onScanComplete);
            }

            @Override
            public void onMessage(Message msg) {
                super.onMessage(msg);

                if (msg.what == VALUE_INT_BOOST_DETECTED) {
                    final BoostItem boostItem = (BoostItem) msg.obj;
                    notifyListener(listener -> listener.onBoosterItemDetected(boostItem));
                }
            }
        };

        mThreadPool.execute(mThreadPoolListener);
        return true;
    }

    /**
     * Message code for a killed item, distinct from VALUE_INT_BOOST_DETECTED so each task's
     * onMessage handles only its own messages.
     */
    private final static int VALUE_INT_BOOST_KILLED = 1002;

    /**
     * Kills every selected item from the last async scan on the pool and reports each kill;
     * returns false without work while a boost runs.
     */
    @Override
    public boolean boost(final Context context) {
        if (mIsBoosting) {
            return false;
        }

        mIsBoosting = true;

        // Overwrites the scan callback in the field; scan detections posted after this reach this
        // task, whose onMessage reacts only to VALUE_INT_BOOST_KILLED, so they are not forwarded
        // to listeners.
        mThreadPoolListener = new ThreadPoolTask() {
            @Override
            public void onRun() {
                // Walks from the end, undoing the scans' insert-at-front order, so items are
                // killed in the order the scan found them.
                for (int i = mListBoostItem.size() - 1; i >= 0; i--) {
                    IBoostItem boostItem = mListBoostItem.get(i);
                    if (boostItem.isSelected()) {
                        boostItem.killProcess(context);
                        Message msg = Message.obtain();
                        msg.what = VALUE_INT_BOOST_KILLED;
                        msg.obj = boostItem;
                        // Posted to this boost callback, so onMessage below receives the killed
                        // item even if a scan has replaced the field since.
                        mThreadPool.execute(this, msg);
                    }
                }
            }

            @Override
            public void onComplete() {
                mIsBoosting = false;
                notifyListener(OnBoosterListener::onBoostComplete);
            }

            @Override
            public void onMessage(Message msg) {
                super.onMessage(msg);
                if (msg.what == VALUE_INT_BOOST_KILLED) {
                    BoostItem boostItem = (BoostItem) msg.obj;
                    notifyListener(listener -> listener.onBoosterItemKilled(boostItem));
                }
            }
        };

        mThreadPool.execute(mThreadPoolListener);
        return true;
    }
}
