/*
 * Scans MediaStore's external files table for three groups of removable files and reports each
 * list to registered listeners through the manager it extends. startDeepScan sets the scanning
 * flag and hands a task to a ThreadPool from ServiceLocator. The worker runs the three query
 * methods in turn and posts each result with sendMessage, and onMessage passes it on to listeners.
 * The two flags are shared by the calling thread and the worker: cancel is checked between
 * categories, and onComplete clears the scanning flag so a new scan can start.
 */
package com.quameza.app.core.clean.deep;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.deep.IDeepItem;
import com.quameza.app.core.item.deep.file.ApkItem;
import com.quameza.app.core.item.deep.file.BigFileItem;
import com.quameza.app.core.item.deep.file.LogItem;

import lib.core.ServiceLocator;
import lib.base.component.impl.NotificationListenerManager;
import lib.base.core.api.ThreadPoolTask;
import lib.base.core.api.ThreadPool;
import lib.base.utils.AppInfoProvider;
import lib.base.utils.FileDeleter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Runs the deep scan on a ThreadPool worker. Results go to listeners as one message per category,
 * in the order APK files, big files, then logs.
 */
public class DeepCleanManagerImpl extends NotificationListenerManager<IDeepCleanManager.Listener>
        implements IDeepCleanManager {

    public static final String TAG = DeepCleanManagerImpl.class.getSimpleName();
    // 是否正在扫描
    public boolean mIsScanning = false;
    /**
     * Set by cancel() from any thread and read by the worker, so it is volatile; the worker only
     * reads it between categories.
     */
    public volatile boolean mIsCancel = false;

    public DeepCleanManagerImpl() {

    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    @Override
    public void startDeepScan() {
        // A second call while a scan runs is ignored, so only one worker task exists at a time.
        if (mIsScanning) {
            return;
        }

        mIsScanning = true;
        // Cleared here so that a cancel from an earlier scan does not stop this one at its first
        // check.
        mIsCancel = false;
        // Listeners hear onStartScan on the calling thread, before the worker task is queued.
        notifyListener(IDeepCleanManager.Listener::onStartScan);

        ThreadPool threadPool = ServiceLocator.getInstance().createInstance(ThreadPool.class);
        threadPool.start(new ThreadPoolTask() {

            @Override
            public void onRun() {
                //扫描安装包
                if (mIsCancel) {
                    return;
                }

                List<IDeepItem> apkList = queryApkFiles();
                // Message.obtain takes a pooled Message; what carries the category code that
                // listeners get as the which argument, and obj carries the list.
                Message message = Message.obtain();
                message.what = FILE_APK;
                message.obj = apkList;
                threadPool.sendMessage(this, message);

                // Cancellation takes effect only at these checks, so a query that has already
                // started runs to the end and its list is still sent.
                if (mIsCancel) {
                    return;
                }

                List<IDeepItem> largeFileList = queryBigSizeFiles();
                message = Message.obtain();
                message.what = FILE_BIG_SIZE;
                message.obj = largeFileList;
                threadPool.sendMessage(this, message);

                //扫描日志文件
                if (mIsCancel) {
                    return;
                }
                List<IDeepItem> logList = queryLogFiles();

                message = Message.obtain();
                message.what = FILE_LOG;
                message.obj = logList;
                threadPool.sendMessage(this, message);

            }

            @Override
            public void onMessage(Message message) {

                // Each non-null message reaches every listener once, as its category code and its
                // unchecked cast list.
                if (message == null) {
                    return;
                }
                List<IDeepItem> list = (List<IDeepItem>) message.obj;

                notifyListener(deepListener -> deepListener.onFilesDetected(message.what, list));

            }

            @Override
            public void onComplete() {
                // Resetting the flag here lets startDeepScan be accepted again.
                mIsScanning = false;
                notifyListener(Listener::onScanComplete);
            }
        });
    }

    @Override
    public List<IDeepItem> queryApkFiles() {

        List<IDeepItem> apkFiles = new ArrayList<>();

        Context application = MyFactory.getApplication();
        ContentResolver resolver = application.getContentResolver();

        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.TITLE};

        // Matches rows whose path ends in ".apk", smallest first; there are no selection arguments
        // because the pattern is inline.
        String select = MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'";
        String sortOrder = MediaStore.Files.FileColumns.SIZE + " asc";
        String[] selectionArgs = null;

        Cursor cursor = resolver.query(uri, projection, select, selectionArgs, sortOrder);
        // A null cursor from the resolver gives an empty list.
        if (cursor == null) {
            return apkFiles;
        }

        while (cursor.moveToNext()) {

            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));

            AppInfoProvider.getPackageName(application, path);
            // Index rows can point at files that are gone, so rows whose path no longer exists are
            // skipped.
            if (!FileDeleter.exists(path)) {
                continue;
            }

            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
            ApkItem item = new ApkItem();
            item.addPath(path);
            // The label is the app name that AppInfoProvider reads from the package file; the size
            // comes from the index, not from the disk.
            item.setDescribe(AppInfoProvider.getAppName(application, path));
            item.setSize(size);
            apkFiles.add(item);
        }
        cursor.close();

        return apkFiles;
    }

    @Override
    public List<IDeepItem> queryBigSizeFiles() {

        List<IDeepItem> list = new ArrayList<>();
        Context application = MyFactory.getApplication();
        ContentResolver resolver = application.getContentResolver();

        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.TITLE};
        String select = MediaStore.Files.FileColumns.SIZE
                + " >= ?";

        // The threshold is passed as the string "209715200", so every file of 200 MB or more
        // matches, including an APK that large, which then appears in both this list and the APK
        // list.
        String[] selectionArgs = {SIZE_BIG_FILE + ""};
        String sortOrder = MediaStore.Files.FileColumns.SIZE + " asc";
        Cursor cursor = resolver.query(uri, projection, select, selectionArgs, sortOrder);
        if (cursor == null) {
            return list;
        }

        while (cursor.moveToNext()) {
            String path =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            // 过滤
            String packageName = AppInfoProvider.getPackageName(application, path);
            if (!FileDeleter.exists(path)) {
                continue;
            }

            long len = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
            BigFileItem item = new BigFileItem();
            // Each big file keeps the package name resolved for its path, and FileDeleter supplies
            // the label.
            item.setPackageName(packageName);
            item.addPath(path);
            item.setDescribe(FileDeleter.getDescribe(path));
            item.setSize(len);
            list.add(item);
        }
        cursor.close();

        return list;
    }

    /**
     * Adds every existing file from the cursor to a single LogItem and sums their sizes, then
     * closes the cursor; a null item or cursor leaves the item unchanged.
     */
    private void collectLogFiles(final LogItem item, final Cursor cursor) {
        if (item == null || cursor == null) {
            return;
        }

        long size = 0;
        String path;
        while (cursor.moveToNext()) {
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            if (!FileDeleter.exists(path)) {
                continue;
            }
            size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
            item.addPath(path);
            // Running total: files of 10 and 25 bytes give the item two paths and a size of 35.
            item.setSize(size + item.getSize());
        }
        cursor.close();
    }

    @Override
    public List<IDeepItem> queryLogFiles() {

        List<IDeepItem> list = new ArrayList<>();

        Context application = MyFactory.getApplication();
        ContentResolver resolver = application.getContentResolver();

        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.TITLE};

        String sortOrder = MediaStore.Files.FileColumns.DATA + " asc";
        String[] selectionArgs;

        // Truncates the current local time to midnight today; this is the boundary for all three
        // windows.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);

        // 86,400,000 ms; the int product fits without overflow.
        long oneDay = 24 * 60 * 60 * 1000;
        long startTime = instance.getTimeInMillis();
        // DATE_MODIFIED is stored in seconds, so the millisecond bounds are divided by 1000; today
        // is the half-open window [midnight, next midnight).
        selectionArgs = new String[]{
                "" + (startTime / 1000),
                "" + ((startTime + oneDay) / 1000)
        };
        // Matches paths ending in ".log", or ".txt" paths with "log" anywhere before the
        // extension, such as "app_log_1.txt".
        String select = "(_data like '%.log' OR _data like '%log%.txt') AND "
                + MediaStore.Files.FileColumns.DATE_MODIFIED + " >= ? AND "
                + MediaStore.Files.FileColumns.DATE_MODIFIED + " < ? ";
        LogItem logItemToday = new LogItem();
        logItemToday.setDescribe(application.getString(R.string.title_log_today));
        collectLogFiles(logItemToday,
                resolver.query(uri, projection, select, selectionArgs, sortOrder));
        // The item is added even when no file matched, so the caller always gets the group, with
        // size 0.
        list.add(logItemToday);


        // Seven days before midnight today; the second window is [midnight − 7 days, midnight),
        // which does not overlap today.
        long startLog = startTime - 7 * oneDay;
        selectionArgs = new String[]{
                "" + startLog / 1000,
                "" + startTime / 1000
        };
        LogItem log7days = new LogItem();
        log7days.setDescribe(application.getString(R.string.title_log_last_7days));
        collectLogFiles(log7days,
                resolver.query(uri, projection, select, selectionArgs, sortOrder));
        list.add(log7days);

        selectionArgs = new String[]{
                "" + startLog / 1000,
        };
        // Only an upper bound remains, so "earlier" covers everything modified before the
        // seven-day window.
        select = "(_data like '%.log' OR _data like '%log%.txt') AND "
                + MediaStore.Files.FileColumns.DATE_MODIFIED + " < ?";

        LogItem logEarlier = new LogItem();
        logEarlier.setDescribe(application.getString(R.string.title_log_earlier));
        collectLogFiles(logEarlier,
                resolver.query(uri, projection, select, selectionArgs, sortOrder));
        list.add(logEarlier);

        // The list always holds three LogItems, in the order today, last 7 days, earlier.
        return list;
    }

    @Override
    public void cancel() {
        // Only raises the flag; the worker sees it at its next check between categories.
        mIsCancel = true;
    }

}
