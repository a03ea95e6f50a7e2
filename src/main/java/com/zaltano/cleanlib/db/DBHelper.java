/*
 * Answers whether a name is present in the "book" table of one of several asset-packaged
 * databases, keeping one cached helper per database file name. getInstance builds the helper for a
 * name the first time that name is requested and returns the same helper afterwards. contains does
 * a substring match and isPathExist an exact match, and each is synchronized on its helper.
 */
package com.zaltano.cleanlib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DBHelper  extends SQLiteAssetHelper {
    public static final String TAG = "DBHelper";

    public static final String DUMB = "dumb.db";
    public static final String AD = "ad.db";
    public static final String RESIDUAL = "residual.db";
    public static final String CACHE = "cache.db";

    /**
     * Keyed by database file name; getInstance reads and fills it while holding the class lock.
     */
    public static Map<String, DBHelper> sHelperMap = new HashMap<>();

    public static final String TABLE = "book";

    public DBHelper(Context context, final String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized DBHelper getInstance(Context context, String name){
        DBHelper helper = sHelperMap.get(name);
        if(helper == null){
            // The version is passed to SQLiteAssetHelper; ad.db opens at 12 and every other name
            // at 1.
            int version = 1;

            if(AD.equals(name)){
                version = 12;
            }

            helper = new DBHelper(context, name, null, version);
            sHelperMap.put(name, helper);
        }
        return helper;
    }

    public synchronized boolean contains(final String subFileName) {
        boolean exists = false;
        String selection = "name like ?";
        String[] projection = new String[]{"name"};
        // Wrapping the name in % makes LIKE match it anywhere, so "cache" also matches
        // "a/cache/b". Any % or _ inside subFileName acts as a wildcard too.
        String selectArgs[] = {"%" + subFileName + "%"};

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, projection, selection, selectArgs, null, null, null, null);
        // A single matching row is enough for a true result.
        if (cursor.getCount() > 0) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    public synchronized boolean isPathExist(final String path) {
        boolean exists = false;
        // Plain equality, so unlike contains, only a whole, exactly equal name matches.
        String selection = "name=?";
        String[] projection = new String[]{"name"};
        String selectArgs[] = {path};

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, projection, selection, selectArgs, null, null, null);
        if (cursor.getCount() > 0) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    public void printTable(){
        String[] projection = new String[]{"id", "name"};
        SQLiteDatabase db = getReadableDatabase();
        if(db == null){
            return;
        }

        Cursor cursor = db.query(TABLE, projection, null, null, null, null, null);

        Log.i(TAG, "printTable: " + getDatabaseName());

        while (cursor.moveToNext()) {
            int nameIndex = cursor.getColumnIndex(projection[1]);
            Log.i(TAG, "name: " + cursor.getString(nameIndex));
        }

        cursor.close();
    }
}
