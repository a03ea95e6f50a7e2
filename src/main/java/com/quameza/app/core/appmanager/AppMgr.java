/*
 * Keeps an in-memory list of installed apps, leaving out system apps and this app, sorted by first
 * letter, and tells IAppMgrListener listeners when the list changes. scanAppAsync rebuilds the
 * whole list in a thread-pool task. After registerReceiver is called, the package broadcast
 * receiver adds or removes single entries through addPackage and removePackage. The scan and the
 * receiver share the mIsScan flag: a broadcast that arrives during a scan sets mIsRescan instead
 * of touching the list, and the scan then runs again. Added and replaced packages are also passed
 * to the virus scan manager.
 */
package com.quameza.app.core.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.antvirus.IVirusScanManager;
import com.quameza.app.core.item.AppItem;
import com.quameza.app.core.item.IAppItem;
import com.quameza.app.utils.PinyinUtils;
import com.quameza.app.utils.StorageUtil;
import com.quameza.app.utils.TextUtil;

import lib.core.ServiceLocator;
import lib.base.component.impl.NotificationListenerManager;
import lib.base.core.api.ThreadPool;
import lib.base.core.api.ThreadPoolTask;
import lib.base.utils.AppInfoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listeners held through NotificationListenerManager receive onScanComplete, onPackageAdded and
 * onPackageRemoved from this class.
 */
public class AppMgr extends NotificationListenerManager<IAppMgrListener> implements IAppMgr {
    /**
     * True from scanAppAsync until the scan task's onComplete runs; the receiver reads it to
     * decide whether to change the list.
     */
    public boolean mIsScan = false;
    /**
     * getAppInfoList returns this same instance, so callers see each later change, including the
     * clear at the start of every scan.
     */
    public List<IAppItem> mListAppItem = new ArrayList<>();
    /**
     * Lets registerReceiver and unRegisterReceiver each act at most once in a row.
     */
    public boolean isRegister = false;
    public Context mContext;
    public ThreadPool mThreadPool;
    public MyBroadCastReceiver mReceiver;
    public IntentFilter mFilter;
    /**
     * Package most recently passed to the virus scan, cleared 300 ms later; used to detect a
     * repeat broadcast for the same package.
     */
    public String repName;
    /**
     * Set when a package broadcast arrives during a scan; the scan then runs again when it ends.
     */
    public boolean mIsRescan = false;

    /**
     * Builds the filter and receiver but does not register them; broadcasts arrive only after
     * registerReceiver.
     */
    public AppMgr(){
        mContext = ServiceLocator.getApplication();
        mThreadPool = ServiceLocator.getInstance().createInstance(ThreadPool.class);
        initFilter();
    }

    /**
     * Used by scanApp to set each item's size.
     */
    private long getAppSize(String packageName) {
        return StorageUtil.getAppTotalSize(mContext,packageName);
    }

    /**
     * Handles package added, removed and replaced broadcasts. While a full scan runs, only the
     * virus scan of a new package runs, and the app list is scanned again when the scan ends.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        /** Returns true if the same package was just handled, otherwise starts a virus scan for it. */
        private boolean onInstallScan(String packageName, IVirusScanManager avScanMgr) {
            // A second broadcast for the same package inside the 300 ms window, such as ADDED
            // followed closely by REPLACED, returns true here, and its virus scan is skipped.
            if(!TextUtil.isEmpty(repName) && repName.equals(packageName)){
                return true;
            }
            repName = packageName;
            avScanMgr.onInstallReceiver(packageName);
            // The Handler binds to the looper of the thread running onReceive, and the reset runs
            // there after 300 ms.
            new Handler().postDelayed(()->{repName = "";},300);
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive during a scan are not applied to the list scanApp is
            // rebuilding; the list is scanned again when that scan ends.
            if(intent == null){
                return;
            }
            if(isScan()){
                mIsRescan = true;
            }
            String dataString = intent.getDataString();
            if (TextUtil.isEmpty(dataString)) {
                return;
            } else {
                // The data string of a package broadcast reads package:<name>, so the text after
                // the first colon is the name; package:com.example.app gives com.example.app. With
                // no colon, indexOf returns -1 and the whole string is kept.
                String packageName = dataString.substring(dataString.indexOf(":") + 1);
                IVirusScanManager avScanMgr = MyFactory.getInstance().createInstance(IVirusScanManager.class);
                if(TextUtil.isEmpty(packageName) || intent.getAction() == null){
                    return;
                }
                switch (intent.getAction()) {
                    case Intent.ACTION_PACKAGE_ADDED:
                        // Scan for virus-----------------------------
                        if(onInstallScan(packageName,avScanMgr) || isScan()){
                            break;
                        }
                        addPackage(packageName);
                        break;
                    case Intent.ACTION_PACKAGE_REMOVED:
                        // While a scan runs, the removal is left to the rescan that mIsRescan
                        // triggers.
                        if(!isScan()){
                            removePackage(packageName);
                        }
                        break;
                    case Intent.ACTION_PACKAGE_REPLACED:
                        // Scan for virus-----------------------------
                        if(onInstallScan(packageName,avScanMgr)){
                            break;
                        }
                        break;
                    default:
                        break;
                }


            }
        }
    }

    private void initFilter(){
        mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        mFilter.addDataScheme("package");
        mReceiver = new MyBroadCastReceiver();
    }

    private void scanApp(){
        // The list is rebuilt in place, so it is empty at the start of every scan.
        mListAppItem.clear();
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        for (PackageInfo info:installedPackages) {
            // Uses contains, so any package whose name includes this app's package name is also
            // skipped.
            if(info == null || info.packageName.contains(AppInfoProvider.getPackageName(MyFactory.getApplication()))){
                continue;
            }
            String packageName = info.packageName;
            if(AppInfoProvider.isSystemApp(mContext,packageName)){
                continue;
            }
            IAppItem item = MyFactory.getInstance().createInstance(IAppItem.class);
            item.setPackageName(packageName);
            item.setDrawable(info.applicationInfo.loadIcon(pm));
            item.setSourceDir(info.applicationInfo.sourceDir);
            item.setSize(getAppSize(packageName));
            // The first letter is taken from the app label through PinyinUtils and is the only key
            // sortAppList uses.
            item.setFirstLetter(PinyinUtils.getPinyinFirstLetter(item.getAppName(mContext)));
            mListAppItem.add(item);
        }
        sortAppList();
    }

    /**
     * Sorts in place. Collections.sort is stable, so items with the same first letter keep their
     * insertion order.
     */
    private void sortAppList(){
        // An item with a null first letter goes before the other item, two such items compare
        // equal, and the others compare case-insensitively.
        Collections.sort(mListAppItem, (a, b) -> {
            String letterA = a.getFirstLetter();
            String letterB = b.getFirstLetter();
            if (letterA == null) {
                return letterB == null ? 0 : -1;
            } else if (letterB == null) {
                return 1;
            } else {
                return letterA.compareToIgnoreCase(letterB);
            }
        });
    }

    @Override
    public void addPackage(String packageName) {
        if (TextUtil.isEmpty(packageName)) {
            return;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch below logs it and the list is left unchanged.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info == null) {
                return;
            }
            if (info.packageName.contains(AppInfoProvider.getPackageName(MyFactory.getApplication()))) {
                return;
            }
            String newPkg = info.packageName;
            if(AppInfoProvider.isSystemApp(mContext,newPkg)){
                return;
            }
            // Like scanApp, this sets the first letter that the list is sorted by.
            AppItem item = (AppItem) MyFactory.getInstance().createInstance(IAppItem.class);
            item.setPackageName(newPkg);
            item.setSourceDir(info.applicationInfo.sourceDir);
            Drawable drawable = info.applicationInfo.loadIcon(pm);
            item.setDrawable(drawable);
            item.setSize(StorageUtil.getAppTotalSize(mContext, packageName));
            item.setFirstLetter(PinyinUtils.getPinyinFirstLetter(item.getAppName(mContext)));
            if(mListAppItem == null || TextUtil.isEmpty(packageName)  ){
                return;
            }
            // No check is made for an existing entry, so a second call for the same package adds a
            // second item.
            mListAppItem.add(item);
            sortAppList();
            // Listeners are told only after the item is added and the list is sorted.
            notifyListener(listener -> listener.onPackageAdded(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<IAppItem> getAppInfoList() {
        return mListAppItem;
    }

    @Override
    public boolean isScan() {
        return mIsScan;
    }

    @Override
    public void registerReceiver() {
        if(!isRegister) {
            mContext.registerReceiver(mReceiver, mFilter);
            isRegister = true;
        }
    }

    @Override
    public void removePackage(String packageName) {
        // Removes the first entry whose package matches. If no entry matches, listeners still
        // receive onPackageRemoved.
        List<IAppItem> listAppItem = getAppInfoList();
        int size = listAppItem.size();
        IAppItem item;
        for (int i = 0; i < size; i++) {
            item = listAppItem.get(i);
            if (TextUtils.equals(item.getPackageName(), packageName)) {
                // The break right after the removal stops the loop before the stale size lets it
                // read past the shortened list.
                listAppItem.remove(i);
                break;
            }
        }
        notifyListener(listener -> listener.onPackageRemoved(packageName));
    }

    @Override
    public void scanAppAsync() {
        // A call made while a scan runs is ignored. The flag is reset before listeners hear
        // onScanComplete, unless a package broadcast came during the scan: then it runs again
        // and only that scan's end is heard.
        if(mIsScan){
            return;
        }
        mIsScan = true;
        ThreadPoolTask task = new ThreadPoolTask() {
            @Override
            public void onComplete() {
                // mIsScan must be false before the recursive scanAppAsync call, or that call's
                // guard would return at once.
                mIsScan = false;
                if (mIsRescan) {
                    mIsRescan = false;
                    scanAppAsync();
                    return;
                }
                notifyListener((listener)->{
                    listener.onScanComplete();
                });
            }

            @Override
            public void onRun() {
                scanApp();
            }
        };
        // The task's onRun calls scanApp, and its onComplete handles the rescan or the
        // notification.
        mThreadPool.execute(task);
    }

    @Override
    public void unRegisterReceiver() {
        if (isRegister){
            mContext.unregisterReceiver(mReceiver);
            isRegister =false;
        }
    }
}
