/*
 * Reads the display label of an app from an APK file on disk without installing it.
 */
package com.quameza.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class UtilsApk {

    /**
     * 根据 apk 地址获取 应用名
     *
     * @param context Context
     * @param apkPath apk 地址
     * @return 应用名
     */
    public static String getAppName(Context context, String apkPath){
        // Returns null for a null context, an empty path, an unparsable archive or any exception
        // while loading the label.
        String applicationName = null;
        if (context != null && !TextUtils.isEmpty(apkPath)) {
            try {
                PackageManager pm = context.getPackageManager();
                // Flag 0 requests only basic package info, which is enough to reach
                // applicationInfo and its label.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
                if (packageInfo != null) {
                    applicationName = packageInfo.applicationInfo.loadLabel(pm).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applicationName;
    }

}
