/*
 * Inspects and controls processes. Processes are found by listing /proc and reading cmdline and
 * status files, or by querying ActivityManager. It also measures an app's disk footprint and a
 * process's memory use. It can ask the system to kill background processes, or open an app's
 * settings page so the user can force-stop it. The static sProcessName caches the current process
 * name after the first successful getMyProcessName call.
 */
package com.quameza.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import lib.base.utils.AppInfoProvider;
import lib.base.utils.FileDeleter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class UtilsProcess {
    /**
     * Filled by getMyProcessName and returned unchanged on later calls.
     */
    public static String sProcessName;

    /**
     * Cuts the string at the first identifier-ignorable character, such as the NUL separators in
     * /proc cmdline. For example, "com.app:svc\0--flag" becomes "com.app:svc". An empty or null
     * input returns null.
     */
    public static String cleanCmdline(String cmdline) {
        if (TextUtils.isEmpty(cmdline)) {
            return null;
        } else {
            for (int i = 0; i < cmdline.length(); i++) {
                char c = cmdline.charAt(i);
                if (Character.isIdentifierIgnorable(c)) {
                    return cmdline.substring(0, i);
                }
            }
            return cmdline;
        }
    }

    /**
     * Adds the sizes of the APK path and the data directory as reported by FileDeleter.getSize. An
     * empty package name or any exception, such as an unknown package, yields 0.
     */
    public static long getAppTotalSize(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return 0;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            long totalSize = 0;
            String sourceDir = packageInfo.applicationInfo.sourceDir; // /data/app/<xxx>.apk
            if (!TextUtils.isEmpty(sourceDir)) {
                totalSize += FileDeleter.getSize(sourceDir);
            }
            String dataDir = packageInfo.applicationInfo.dataDir; // /data/data/<xxx>
            if (!TextUtils.isEmpty(dataDir)) {
                totalSize += FileDeleter.getSize(dataDir);
            }
            return totalSize;
        } catch (Exception e) {
        }
        return 0;
    }


    static public int getMyPID() {
        return android.os.Process.myPid();
    }

    /**
     * Later calls return the cached name without querying. The loop does not stop early, so if
     * several entries share this pid the last one is kept; with no match, null is returned.
     */
    static public String getMyProcessName(Context context) {
        if (context == null) {
            return null;
        }
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null || processInfos.isEmpty()) {
            return null;
        } else {
            for (RunningAppProcessInfo info : processInfos) {
                if (info != null) {
                    int pid = android.os.Process.myPid();
                    if (info.pid == pid) {
                        sProcessName = info.processName;
                    }
                }
            }
            return sProcessName;
        }
    }

    /**
     * Each all-digit entry under /proc is a process directory named by its PID. Returns null if
     * /proc cannot be listed.
     */
    public static List<Integer> getProcessIDList() {
        List<Integer> pids = new ArrayList<>();
        File procDir = new File("/proc/");
        String[] files = procDir.list();
        if (files == null) {
            return null;
        }
        String file;
        for (int i = 0; i < files.length; i++) {
            file = files[i];
            if (file.matches("[0-9]+")) {
                pids.add(Integer.parseInt(file));
            }
        }
        return pids;
    }

    public static long getProcessMemorySize(Context context, int pid) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the memory info of just this one pid, then reads its total PSS.
        android.os.Debug.MemoryInfo[] processInfo = am.getProcessMemoryInfo(new int[] { pid });
        long pss = processInfo[0].getTotalPss();
        // Total PSS is reported in kilobytes, so multiplying by 1024 gives bytes. For example,
        // 2048 KB becomes 2,097,152.
        return pss * 1024;
    }

    /**
     * Reads the command line from /proc/<pid>/cmdline and trims it to the process name with
     * cleanCmdline.
     */
    public static String getProcessName(int pid) {
        String procFileName = "/proc/" + pid + "/cmdline";
        String cmdline = StorageUtil.readFileFirstLine(procFileName);
        if (TextUtils.isEmpty(cmdline)) {
            return null;
        } else {
            return UtilsProcess.cleanCmdline(cmdline);
        }
    }

    public static String getProcessUID(int pid) {
        String filename = "/proc/" + pid + "/status";
        String line = readFileStartWithLine(filename, "Uid:");
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        // A status line such as "Uid:  10123  10123  10123  10123" splits on whitespace, and index
        // 1 is the first UID, 10123, returned as text.
        String[] split = line.split("\\s+");
        if (split != null && split.length >= 2) {
            return split[1];
        }
        return null;
    }

    /**
     * Returns false only for a null context or an empty package name. A failure inside the kill
     * call is logged, and the method still returns true.
     */
    public static boolean killBackgroundProcess(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean killProcessByRoot(int pid) {
        return true;
    }

    /**
     * Opens the system details page for the package so the user can force-stop it. The result is
     * true even if no activity handles the intent.
     */
    public static boolean killProcessByForceStop(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!Activity.class.isAssignableFrom(context.getClass())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the first line that starts with keyword. Reading also stops at the first empty line
     * or at end of file, so those cases return "" or null instead.
     */
    public static String readFileStartWithLine(String filePath, String keyword) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        String line;
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            while (!TextUtils.isEmpty(line = bufferedReader.readLine()) 
                    && !line.startsWith(keyword)) {
                continue;
            }
            return line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Kills background processes of installed apps, skipping entries with no package name, system
     * apps, and any package containing "google", "android", "facebook" or this app's own package
     * name. Exceptions end the loop and are only logged.
     */
    public static void killBackgroundProcess(Context context) {
        if (context == null) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(0);

            for (ApplicationInfo applicationInfo : applicationInfos) {
                if (applicationInfo == null) {
                    continue;
                }

                if (TextUtils.isEmpty(applicationInfo.packageName)
                        || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || applicationInfo.packageName.contains("google")
                        || applicationInfo.packageName.contains("android")
                        || applicationInfo.packageName.contains("facebook")
                        || applicationInfo.packageName.contains(AppInfoProvider.getPackageName(context))
                ) {
                    continue;
                }
                am.killBackgroundProcesses(applicationInfo.packageName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
