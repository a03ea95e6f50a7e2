package com.quameza.app.utils;

import android.text.TextUtils;

import java.io.File;

public class CleanUtil {

    /**
     * Deletes the file, or a directory with everything in it: files first, then the directories
     * they leave empty.
     */
    public static void cleanFileAndEmptyDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
