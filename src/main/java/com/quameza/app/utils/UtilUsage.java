/*
 * Finds which package is in front and checks whether this app can read usage statistics. Before
 * Lollipop it asks ActivityManager for the top running task. From Lollipop on it replays the last
 * ten seconds of usage events, which needs the usage-access app op that isStatAccessPermissionSet
 * checks. hasUsageAccessOption reports whether the device has a settings screen where the user can
 * grant that access.
 */
package com.quameza.app.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public class UtilUsage {

    /**
     * Returns the foreground package name, or null when the context is null or nothing can be
     * determined.
     */
    static public String getLauncherTopApp(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The two branches cover every SDK level, so the final return only runs when the
        // pre-Lollipop task list is empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // For earlier Android version to 5.0
            List<RunningTaskInfo> appList = am.getRunningTasks(1);
            if (appList != null && !appList.isEmpty()) {
                RunningTaskInfo app = appList.get(0);
                return app.topActivity.getPackageName();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // For android 5.0 later
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            UsageEvents.Event event = new UsageEvents.Event();
            // The query window is the last 10,000 ms, so an app brought forward earlier than that
            // and still in front yields null.
            UsageEvents usageEvents = usageStatsManager.queryEvents(time - 1000 * 10, time);
            String latestEventPack = "";
            // Events come in time order, so the package of the last MOVE_TO_FOREGROUND event wins.
            // For example, foreground events for A and then B give B.
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    latestEventPack = event.getPackageName();
                }
            }
            // An empty name means no foreground event fell in the window, and it becomes null for
            // callers.
            if (TextUtils.isEmpty(latestEventPack)) {
                return null;
            }
            return latestEventPack;
        }

        return null;
    }

    /**
     * True when at least one activity resolves the usage-access settings intent. Before Lollipop
     * it is always false.
     */
    static public boolean hasUsageAccessOption(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = ctx.getPackageManager();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        }
        return false;
    }

    static public boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // The app op is checked for this app's own uid and package. Any mode other than
                // MODE_ALLOWED, including default, counts as not granted.
                int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Below KitKat there is no AppOps service, so access is treated as granted.
        return true;
    }

}
