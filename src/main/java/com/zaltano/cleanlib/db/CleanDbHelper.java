/*
 * Reads cleanup rule rows from trash.db, a database that SQLiteAssetHelper opens from the app's
 * packaged assets, through one lazily created shared helper. getAppCacheCursor selects the rows of
 * the "cache" table whose package name is in a given list, and getResidualCursor returns every row
 * of the "left" table. Both return cursors already moved to their first row, and the caller must
 * close them. printTable logs the path of each cache row.
 */
package com.zaltano.cleanlib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.List;

public class CleanDbHelper extends SQLiteAssetHelper {

    public static final String TAG = "CleanDbHelper";

    /**
     * Created by the first getInstance call and then returned to every later caller.
     */
    public static CleanDbHelper mInstance;

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "trash.db";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_APP_NAME = "app_name";
    public static final String COLUMN_PKG_NAME = "pkg_name";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_DES = "des";

    public CleanDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The lock is taken only while no instance exists, and the second null check stops two racing
     * threads from each building a helper. The context from the first call is the one kept;
     * contexts passed later are ignored.
     */
    public static CleanDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CleanDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new CleanDbHelper(context);
                }
            }
        }
        return mInstance;
    }

    // Builds a quoted, comma-separated list for an SQL "in" clause, e.g. ("a","b")
    private String argsArrayToString(List<String> args) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        // An empty list yields "()", so the "in" clause matches no rows.
        int size = args.size();
        for(int i=0; i < size; i++) {
            builder.append("\"");
            // Each embedded quote is doubled so that it cannot end the literal early, for example
            // a"b becomes "a""b". A null element becomes the text null.
            builder.append(String.valueOf(args.get(i)).replace("\"", "\"\""));
            builder.append("\"");
            if(i<size-1) {
                builder.append(",");
            }
        }
        builder.append(")");

        return builder.toString();
    }

    public Cursor getAppCacheCursor(List<String> packages) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {
                COLUMN_ID, COLUMN_APP_NAME, COLUMN_PKG_NAME, COLUMN_PATH, COLUMN_DES
        };

        qb.setTables("cache");

        String sqlSelection = COLUMN_PKG_NAME + " in " + argsArrayToString(packages);
        Cursor c = qb.query(db, sqlSelect, sqlSelection, null, null, null, null);
        // Callers can read the current row without moving the cursor first. On an empty result
        // this returns false and leaves the cursor before the first row.
        c.moveToFirst();

        return c;
    }

    public Cursor getResidualCursor() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {
                COLUMN_ID, COLUMN_APP_NAME, COLUMN_PKG_NAME, COLUMN_PATH, COLUMN_DES
        };

        qb.setTables("left");

        // With no selection, every row of the table is returned.
        String sqlSelection = null;
        Cursor c = qb.query(db, sqlSelect, sqlSelection, null, null, null, null);
        c.moveToFirst();

        return c;
    }

    public void printTable(){
        SQLiteDatabase db = getReadableDatabase();
        String tableName = "cache";

        String[] sqlSelect = {
                COLUMN_ID, COLUMN_APP_NAME, COLUMN_PKG_NAME, COLUMN_PATH, COLUMN_DES
        };
        Cursor cursor = db.query(tableName, sqlSelect, null, null, null, null, null);

        // A new cursor starts before the first row, so this loop visits every row, including the
        // first.
        while (cursor.moveToNext()) {
            int pathIndex = cursor.getColumnIndex(sqlSelect[3]);
            Log.i(TAG, "printTable: " + cursor.getString(pathIndex));
        }
        cursor.close();
    }
}
