/*
 * Finds files on external storage that match entries in two bundled SQLite databases opened
 * through DBHelper: one lists ad-related paths, the other lists residual directories.
 * getScanResult drives the work. getSDCardFiles walks the storage root with DirectoryScanner and
 * records the root path in mExternalSDPath. queryAdFilePath and then queryResidualFileItem split
 * that file list into batches and run them on one shared thread pool. Each file is matched by a
 * key built from its root-relative path: the first two segments are MD5-hashed and the rest is
 * kept as plain text. mExternalSDPath must be set before the residual pass runs, because that pass
 * strips the root from the paths it reports.
 */
package com.zaltano.cleanlib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.zaltano.cleanlib.db.DBHelper;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.zaltano.cleanlib.item.CleanItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public final class Cleaner {
    /**
     * Created lazily by getInstance under a class lock, with a second null check inside the lock
     * so only one instance is built.
     */
    public static Cleaner sInstance;
    /**
     * Read once, when the singleton is built. A later mount or unmount is not seen, so
     * getSDCardFiles keeps returning null if the card was absent at that moment.
     */
    public final boolean mIsSDCardMounted = TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());

    /**
     * Absolute storage-root path, set by getSDCardFiles. The residual workers strip it from paths
     * before reporting them, and getDBInfo uses it to skip the root directory itself.
     */
    public String mExternalSDPath;

    public static Cleaner getInstance() {
        if (sInstance == null) {
            synchronized (Cleaner.class) {
                if (sInstance == null) {
                    sInstance = new Cleaner();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called from the residual-pass worker threads, concurrently, once for every scanned file.
     */
    public Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }


    /**
     * Returns null when the context is null or the card is unmounted, and getScanResult turns that
     * into an empty Result. Otherwise it returns every non-directory file the scanner collected.
     */
    private List<File> getSDCardFiles(Context context) {
        if (context == null) {
            return null;
        } else if (!mIsSDCardMounted) {
            return null;
        }
        //扫描sd卡
        File sdCard = Environment.getExternalStorageDirectory();
        mExternalSDPath = sdCard.getAbsolutePath();
        DirectoryScanner directoryScanner = new DirectoryScanner();
        List<File> listFiles = new ArrayList<>();
        // DirectoryScanner still scans a level whose number equals the limit. With a limit of 8,
        // the level-8 directories are listed, so files up to nine levels below the root are
        // collected.
        directoryScanner.setMaxDirLevel(4 + 4);
        // If the scan is interrupted or times out, addAll never runs, and the method returns an
        // empty list instead of failing.
        try {
            listFiles.addAll(directoryScanner.scanDirectory(sdCard));
        } catch (InterruptedException | TimeoutException | ExecutionException e) {
            e.printStackTrace();
        }
        return listFiles;
    }


    /**
     * Splits the files into chunks of 100, with one callable per chunk. For 250 files the chunks
     * are [0,100), [100,200) and [200,250); the last end is clipped from 300 to 250, and the loop
     * stops once start reaches 300. The results are merged so that there is one CleanItem per
     * description.
     */
    private List<CleanItem> queryAdFilePath(Context context, ExecutorService executorService, List<File> listFiles) {
        List<CleanItem> listResult = new ArrayList<>();
        // This guard ensures the do-while below creates a callable only when there is at least one
        // file.
        if (executorService == null || listFiles == null || listFiles.size() == 0) {
            return listResult;
        }
        int size = listFiles.size();
        //单个worker线程最多100个文件
        final int MAX = 100;
        // A single readable database handle is shared by every worker.
        SQLiteDatabase db = DBHelper.getInstance(context, DBHelper.AD).getReadableDatabase();
        List<Callable<List<CleanItem>>> callables = new ArrayList<>();
        // Every worker writes hash-key-to-file entries into this map concurrently, which is why it
        // is a ConcurrentHashMap. Each worker then reads back the keys it wrote to resolve the
        // rows its query returned.
        Map<String, File> mapMd5Path = new ConcurrentHashMap<>();
        int start = 0, end = start + MAX;
        do {
            if (end > size) {
                end = size;
            }
            final int finalStart = start, finalEnd = end;
            Callable<List<CleanItem>> callable = () -> queryAdItems(finalStart, finalEnd, listFiles, mapMd5Path, db);
            callables.add(callable);
            start += MAX;
            end = start + MAX;
        } while (start < size);
        // The first item seen for a description becomes the merged item. Items with the same
        // description found later only add their files to it, and its size is then refreshed.
        Map<String, CleanItem> stringCleanItemMap = new HashMap<>();
        try {
            // invokeAll blocks until every chunk has finished. The futures come back in the same
            // order as the callables.
            List<Future<List<CleanItem>>> futures = executorService.invokeAll(callables);
            for (Future<List<CleanItem>> future : futures) {
                // If a worker threw, get rethrows that as an ExecutionException. This ends the
                // merge early, and the items merged so far are still returned.
                List<CleanItem> cleanItemList = future.get();
                if(cleanItemList == null) {
                    continue;
                }
                for (CleanItem cleanItem : cleanItemList) {
                    if (cleanItem == null) {
                        continue;
                    }
                    String description = cleanItem.getDescription();
                    CleanItem mergedItem = stringCleanItemMap.get(description);
                    if (mergedItem == null) {
                        stringCleanItemMap.put(description, cleanItem);
                        continue;
                    }

                    List<File> fileList = cleanItem.getFileList();
                    mergedItem.putFiles(fileList);
                    mergedItem.refreshFileSize();
                }

            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // Returns a fixed-size list backed by an array copy of the merged values, in hash-map
        // order.
        return Arrays.asList(stringCleanItemMap.values().toArray(new CleanItem[0]));
    }


    /**
     * Builds one IN query for the keys of files[start, end) and returns one category-0 item per
     * matching row. For start 0 and end 3 the clause is "md5 in (?,?,?)", with three bound hash
     * keys.
     */
    public List<CleanItem> queryAdItems(int start, int end, List<File> listFiles, Map<String, File> mapMd5Path, SQLiteDatabase db) throws Exception {
        List<String> paramList = new ArrayList<>();
        StringBuilder paramStringBuilder = new StringBuilder();
        paramStringBuilder.append("(");
        for (int j = start; j < end; j++) {
            File file = listFiles.get(j);
            String md5 = getEncryptAdFilePath(file);
            mapMd5Path.put(md5, file);
            paramList.add(md5);
            paramStringBuilder.append("?");
            // A comma is added only between placeholders, never after the last one.
            if (j < end - 1) {
                paramStringBuilder.append(",");
            }
        }
        paramStringBuilder.append(")");
        List<CleanItem> listCleanItem = new ArrayList<>();
        Cursor cursor = db.query("adv_path", null,
                "md5 in " + paramStringBuilder.toString(), paramList.toArray(new String[0]), null, null, null);
        paramList.clear();
        // A row whose key was not put into the map is skipped. That covers keys from the table
        // that this batch never produced.
        while (cursor.moveToNext()) {
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String md5 = cursor.getString(cursor.getColumnIndex("md5"));
            File file = mapMd5Path.get(md5);
            if(file == null) {
                continue;
            }
            CleanItem cleanItem = new CleanItem();
            // Category 0 marks ad items. The residual pass uses 1.
            cleanItem.setCategory(0);
            cleanItem.setDescription(description);
            cleanItem.putFile(file);
            cleanItem.refreshFileSize();
            String absolutePath = file.getAbsolutePath();
            Utils.log("ad:" + absolutePath);
            paramList.add(absolutePath);
            listCleanItem.add(cleanItem);
        }
        cursor.close();
        return listCleanItem;
    }

    /**
     * Processes files in batches of 1000. For 2500 files the batches are [0,1000), [1000,2000) and
     * [2000,2500). With no files, no callables are created, yet the result still holds one empty
     * residual item.
     */
    private List<CleanItem> queryResidualFileItem(Context context, ExecutorService executorService, List<File> listFiles) {
        List<CleanItem> listResult = new ArrayList<>();
        if (context == null || executorService == null || listFiles == null) {
            return listResult;
        }
        int batch = 0, MAX = 1000;
        int size = listFiles.size();
        List<Callable<List<CleanItem>>> callables = new ArrayList<>();
        while (batch * MAX < size) {
            final int finalStart = batch * MAX;
            batch++;
            int end = batch * MAX;
            final int finalEnd = (end > size) ? size : end;
            Callable<List<CleanItem>> callable = () -> {
                List<CleanItem> cleanItemList = new ArrayList<>();
                for (int i = finalStart; i < finalEnd; i++) {
                    File file = listFiles.get(i);
                    // The listener hears about every file in the batch, whether or not the file
                    // matches.
                    if(mListener != null && file != null) {
                        String absolutePath = file.getAbsolutePath();
                        if(!TextUtils.isEmpty(absolutePath)) {
                            // Every occurrence of the root path is removed. With root "/r", the
                            // path "/r/DCIM/a.jpg" is reported as "/DCIM/a.jpg".
                            String relativePath = absolutePath.replace(mExternalSDPath, "");
                            mListener.onFilePathFounded(relativePath);
                        }
                    }
                    CleanItem cleanItem = getDBInfo(context, file, DBHelper.RESIDUAL);
                    if (cleanItem == null) {
                        continue;
                    }
                    cleanItem.refreshFileSize();
                    cleanItemList.add(cleanItem);
                }
                return cleanItemList;
            };
            callables.add(callable);
        }
        try {
            List<Future<List<CleanItem>>> futures = executorService.invokeAll(callables);
            // All residual matches from all batches are folded into this one category-1 item, so
            // the list returned holds at most one element.
            CleanItem residualCleanItem = new CleanItem();
            residualCleanItem.setCategory(1);
            for (Future<List<CleanItem>> future : futures) {
                List<CleanItem> itemList = future.get();
                if(itemList == null) {
                    continue;
                }
                for (CleanItem cleanItem : itemList) {
                    if (cleanItem == null) {
                        continue;
                    }
                    int category = cleanItem.getCategory();
                    List<File> fileList = cleanItem.getFileList();
                    switch (category) {
                        case 1:
                            residualCleanItem.putFiles(fileList);
                            residualCleanItem.setSize(residualCleanItem.getSize() + cleanItem.getSize());
                            break;
                        // Items of other categories are dropped. With RESIDUAL, getDBInfo only
                        // produces category 1.
                        default:
                    }

                }
            }
            residualCleanItem.refreshFileSize();
            listResult.add(residualCleanItem);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return listResult;
    }

    /**
     * Blocks on file-system walking and on invokeAll, so it must not run on the main thread. The
     * ad pass finishes before the residual pass starts, because invokeAll waits for each pass to
     * complete.
     */
    @WorkerThread
    public Result getScanResult(Context context) {
        Result result = new Result();
        List<File> sdCardFiles = getSDCardFiles(context);
        if (sdCardFiles == null) {
            return result;
        }
        long startTime = System.currentTimeMillis();
        // A new cached pool is created for each call and shared by both passes. It is shut down
        // only after both have returned.
        ExecutorService executorService = Executors.newCachedThreadPool();
        List<CleanItem> listAdFile = queryAdFilePath(context, executorService, sdCardFiles);
        Utils.log("ad time:" + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        List<CleanItem> residualItems = queryResidualFileItem(context, executorService, sdCardFiles);
        Utils.log("residual time:" + (System.currentTimeMillis() - startTime));
        executorService.shutdown();
        result.getListAd().addAll(listAdFile);
        result.getListResidual().addAll(residualItems);
        return result;
    }

    /**
     * Cache of residual-table keys, filled by the first getDBInfo call that finds it null and then
     * reused for every later file. The volatile field makes the published list visible to the
     * other worker threads.
     */
    public volatile List<String> mListResidual = null;

    /**
     * Returns a CleanItem when the file's key is found in the database named by name. It returns
     * null for a null context, a null file, the storage root itself, or no match.
     */
    private CleanItem getDBInfo(Context context, File file, String name) {
        if (context == null || file == null) {
            return null;
        }
        String filePath = file.getAbsolutePath();
        if (TextUtils.equals(filePath, mExternalSDPath)) {
            return null;
        }
        if (TextUtils.equals(name, DBHelper.RESIDUAL)) {
            SQLiteAssetHelper dbHelper = DBHelper.getInstance(context, name);
            String encryptResidualFilePath = getEncryptResidualFilePath(file);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (mListResidual == null) {
                List<String> listResidual = new ArrayList<>();
                // Each row with rescode 5 gives a prefix, dir, and a comma-separated list, dirs.
                // Each list entry is appended to the prefix, so dir "p" with dirs "a,b" yields the
                // keys "pa" and "pb".
                Cursor cursor = db.query("pathquery",
                        new String[]{"dir", "dirs"}, "rescode=?",
                        new String[]{"5"}, null, null, null);
                while (cursor.moveToNext()) {
                    String subDirs = cursor.getString(cursor.getColumnIndex("dirs"));
                    String dir = cursor.getString(cursor.getColumnIndex("dir"));
                    // Rows with an empty dirs value add no keys.
                    if (!TextUtils.isEmpty(subDirs)) {
                        String[] split = subDirs.split(",");
                        for (String s : split) {
                            listResidual.add(dir + s);
                        }
                    }
                }
                cursor.close();
                mListResidual = listResidual;
            }
            // This is an exact match against the list, checked by a linear search for each file.
            if (mListResidual.contains(encryptResidualFilePath)) {
                Utils.log("residual:" + filePath);
                CleanItem cleanItem = new CleanItem();
                cleanItem.setCategory(1);
                cleanItem.setDescription("residual");
                cleanItem.putFile(file);
                return cleanItem;
            }
            return null;
        }
        if (TextUtils.equals(name, DBHelper.AD)) {
            SQLiteAssetHelper dbHelper = DBHelper.getInstance(context, name);
            String encryptAdFilePath = getEncryptAdFilePath(file);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // This lookup is keyed by a single hash. When several rows match, only the first row's
            // description is used.
            Cursor cursor = db.query("adv_path", null,
                    "md5=?", new String[]{encryptAdFilePath}, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                String description = cursor.getString(cursor.getColumnIndex("description"));
                CleanItem cleanItem = new CleanItem();
                cleanItem.setDescription(description);
                cleanItem.putFile(file);
                return cleanItem;
            }
            cursor.close();
        }
        {
            // This point is reached when nothing matched or name is neither database. Either way,
            // null is returned.
            SQLiteAssetHelper dbHelper = DBHelper.getInstance(context, name);
            if(dbHelper == null) {
                return null;
            }
        }
        return null;
    }


    /**
     * Builds the ad-table key from the path relative to the storage root. For
     * "<root>/Android/data/x/y.log" the relative path is "Android/data/x/y.log", and the key is
     * encryptString("Android") + "+" + encryptString("data") + "+x/y.log". A file directly under
     * the root gives just one hashed segment.
     */
    private String getEncryptAdFilePath(File file) {
        String path = file.getAbsolutePath().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
        // The leading slash is stripped only when something follows it. A bare "/" is kept as it
        // is.
        if (path.length() > 1)
            path = path.substring(1);
        String[] split = path.split("/");
        StringBuilder sb = new StringBuilder();
        if (split.length > 0) {
            sb.append(Utils.encryptString(split[0]));
        }
        if (split.length > 1) {
            sb.append("+").append(Utils.encryptString(split[1]));
        }
        if (split.length > 2) {
            // The remainder is found by skipping the first two segments and their two slashes, and
            // it stays unhashed.
            path = path.substring(String.format("%s/%s/", split[0], split[1]).length());
            sb.append("+").append(path);
        }
        return sb.toString();
    }

    /**
     * Uses the same key layout as getEncryptAdFilePath, but hashes segments with
     * getResidualEncryptStr, so one path yields different keys for the two tables.
     */
    private String getEncryptResidualFilePath(File file) {
        String path = file.getAbsolutePath().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
        if (path.length() > 1)
            path = path.substring(1);
        String[] split = path.split("/");
        StringBuilder sb = new StringBuilder();
        if (split.length > 0) {
            sb.append(Utils.getResidualEncryptStr(split[0]));
        }
        if (split.length > 1) {
            sb.append("+").append(Utils.getResidualEncryptStr(split[1]));
        }
        if (split.length > 2) {
            path = path.substring(String.format("%s/%s/", split[0], split[1]).length());
            sb.append("+").append(path);
        }
        return sb.toString();
    }

    /**
     * The getters return the live lists themselves, and getScanResult fills them through those
     * references.
     */
    public static class Result {

        public List<CleanItem> mListAd = new ArrayList<>();
        public List<CleanItem> mListResidual = new ArrayList<>();

        public void addAdItem(CleanItem cleanItem) {
            mListAd.add(cleanItem);
        }

        public void addResidualItem(CleanItem cleanItem) {
            mListResidual.add(cleanItem);
        }

        public List<CleanItem> getListAd() {
            return mListAd;
        }

        public List<CleanItem> getListResidual() {
            return mListResidual;
        }

    }

    /**
     * Receives root-relative paths, which may arrive from several worker threads at once.
     */
    public interface Listener {
        void onFilePathFounded(String path);
    }

}
