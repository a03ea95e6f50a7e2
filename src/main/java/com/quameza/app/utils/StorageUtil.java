package com.quameza.app.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class StorageUtil {

    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static long getAppTotalSize(Context context, String packageName) {
        return UtilsProcess.getAppTotalSize(context, packageName);
    }

    /**
     * Splits a byte count into number and unit for two text views, in steps of 1024: 500 gives
     * {"500", "B"}, 1,572,864 gives {"1.5", "MB"}.
     */
    public static String[] getSizeStr(long size) {
        if (size < 1024) {
            return new String[]{String.valueOf(Math.max(size, 0)), UNITS[0]};
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%.1f", value), UNITS[unit]};
    }

    /**
     * Returns null when the file cannot be read.
     */
    public static String readFileFirstLine(String filePath) {
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
