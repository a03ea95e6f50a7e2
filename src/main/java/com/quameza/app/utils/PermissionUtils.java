package com.quameza.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Request codes that onRequestPermissionsResult tells apart: 100 before a scan, 101 before
     * files are deleted.
     */
    public static final int REQUEST_CODE_STORAGE = 100;
    public static final int REQUEST_CODE_CLEAN_OPERATION_STORAGE = 101;

    /**
     * Returns true when a request was issued, false when the permissions are already held.
     */
    public static boolean requestStoragePermission(Activity activity) {
        return requestPermissions(activity, getStoragePermissions(), REQUEST_CODE_STORAGE);
    }

    public static boolean requestCleanOperationStoragePermission(Activity activity) {
        return requestPermissions(activity, getStoragePermissions(), REQUEST_CODE_CLEAN_OPERATION_STORAGE);
    }

    /**
     * Overlay permission; always held below Android 6.
     */
    public static boolean checkFloatPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(activity);
    }

    /**
     * WRITE_EXTERNAL_STORAGE no longer grants anything from Android 11 on, so it is asked for
     * only below it.
     */
    private static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return true;
    }
}
