/*
 * Queries the MediaStore external files table for entries whose path ends in .apk, smallest first,
 * and reads each row's path, size and title; it returns at once if the query gives a null cursor.
 */
package com.quameza.app.core.clean;

import android.database.Cursor;
import android.provider.MediaStore;

import com.quameza.app.core.MyFactory;

public class UtilsScan {
    // 获取apk文件
    public static void getApkFiles() {
        Cursor cursor = MyFactory.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[] { MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.TITLE },
                MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'",
                null,
                MediaStore.Files.FileColumns.SIZE+ " asc");
        if (cursor == null) {
            return;
        }
        //读取数据
        while(cursor.moveToNext()){
            // Column indexes are looked up again on each row, though they are the same for every
            // row of this cursor.
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));

        }
        cursor.close();
    }
}
