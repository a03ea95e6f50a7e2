// Stand-in for the antivirus engine (it cannot be had): judges each package or archive by what it declares, against a small rule table.
package com.avl.engine;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVLEngine {

    /**
     * The rules, checked in order; the first whose permissions are all requested and whose flags
     * are all set gives the verdict. The first code in brackets is the one the app sorts by.
     */
    private static final Rule[] RULES = {
            new Rule("SmsPay[pay,sms]", 3, "Sends text messages, which may cost money without the user knowing.",
                    0, Manifest.permission.SEND_SMS),
            new Rule("SmsSpy[prv,sms]", 2, "Reads text messages and can send them over the internet.",
                    0, Manifest.permission.READ_SMS, Manifest.permission.INTERNET),
            new Rule("ContactSpy[prv]", 2, "Reads contacts and can send them over the internet.",
                    0, Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET),
            new Rule("CallLogSpy[prv]", 2, "Reads the call log and can send it over the internet.",
                    0, Manifest.permission.READ_CALL_LOG, Manifest.permission.INTERNET),
            new Rule("Debuggable[sys]", 1, "Is debuggable, so other tools can read its code and data.",
                    ApplicationInfo.FLAG_DEBUGGABLE),
    };

    /** The version of the built-in rules; update installs it on the device. */
    private static final int RULES_VERSION = 1;

    /** The scan that stopScan ends; null when none runs. */
    private static volatile Scan currentScan;

    /** Where the installed rules version is kept; null before init. */
    private static volatile SharedPreferences rulesStore;

    /** The rules are built in, so there is nothing to load: always 0 (ready). */
    public static int init(Context context) {
        rulesStore = context.getSharedPreferences("avl_engine", Context.MODE_PRIVATE);
        return 0;
    }

    /** The descriptions exist in English only. */
    public static void setLanguage(Context context, String language) {
    }

    /** Judges one installed package; null when it is not installed. */
    public static AVLAppInfo scan(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return judgeInstalled(pm, pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Scans, on its own thread, each path: a file, a folder's .apk files (recursively), or an
     * installed app's sourceDir (judged as that package even if the file cannot be read).
     */
    public static void scanDir(Context context, AVLScanListener listener, List<String> paths) {
        final Scan scan = new Scan(context.getPackageManager(), listener, new ArrayList<>(paths));
        currentScan = scan;
        new Thread(scan, "AVLEngine-scan").start();
    }

    public static void stopScan(Context context) {
        Scan scan = currentScan;
        if (scan != null) {
            scan.stopped = true;
        }
    }

    /** Virus rules need an update while the built-in ones are newer than those installed; -1 before init. */
    public static int checkUpdate(final AVLUpdateCheckCallBack callback) {
        final SharedPreferences prefs = rulesStore;
        if (prefs == null) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.updateCheckStart();
                AVLCheckUpdate answer = new AVLCheckUpdate();
                answer.virusLibUpdate = prefs.getInt("rules_version", 0) < RULES_VERSION ? 1 : 0;
                callback.updateCheckEnd(answer);
            }
        });
        return 0;
    }

    /** Installs the built-in rules: ends with 1 when they were newer, 0 when already installed; -1 before init. */
    public static int update(final AVLUpdateCallback callback) {
        final SharedPreferences prefs = rulesStore;
        if (prefs == null) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.updateStart();
                boolean newer = prefs.getInt("rules_version", 0) < RULES_VERSION;
                prefs.edit().putInt("rules_version", RULES_VERSION).apply();
                callback.updateProgress(100);
                callback.updateEnd(newer ? 1 : 0);
            }
        });
        return 0;
    }

    private static AVLAppInfo judgeInstalled(PackageManager pm, PackageInfo info) {
        ApplicationInfo app = info.applicationInfo;
        String name = app != null ? String.valueOf(app.loadLabel(pm)) : info.packageName;
        return judge(info, name, info.packageName, app != null ? app.sourceDir : null);
    }

    private static AVLAppInfo judgeArchive(PackageManager pm, String path) {
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_PERMISSIONS);
        String name = new File(path).getName();
        return judge(info, name, info != null ? info.packageName : null, path);
    }

    private static AVLAppInfo judge(PackageInfo info, String appName, String packageName, String path) {
        if (info != null) {
            List<String> permissions = info.requestedPermissions == null
                    ? new ArrayList<String>() : Arrays.asList(info.requestedPermissions);
            int flags = info.applicationInfo != null ? info.applicationInfo.flags : 0;
            for (Rule rule : RULES) {
                if (permissions.containsAll(rule.permissions) && (flags & rule.flags) == rule.flags) {
                    AVLDebug.log(path + ": " + rule.virusName);
                    return new AVLAppInfo(appName, packageName, path, rule.level, rule.virusName,
                            rule.description);
                }
            }
        }
        return new AVLAppInfo(appName, packageName, path, 0, "", "");
    }

    private static final class Rule {
        final String virusName;
        final int level;
        final String description;
        final int flags;
        final List<String> permissions;

        Rule(String virusName, int level, String description, int flags, String... permissions) {
            this.virusName = virusName;
            this.level = level;
            this.description = description;
            this.flags = flags;
            this.permissions = Arrays.asList(permissions);
        }
    }

    private static final class Scan implements Runnable {
        final PackageManager pm;
        final AVLScanListener listener;
        final List<String> paths;
        volatile boolean stopped;

        Scan(PackageManager pm, AVLScanListener listener, List<String> paths) {
            this.pm = pm;
            this.listener = listener;
            this.paths = paths;
        }

        @Override
        public void run() {
            try {
                Map<String, PackageInfo> installed = new HashMap<>();
                for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                    if (info.applicationInfo != null && info.applicationInfo.sourceDir != null) {
                        installed.put(info.applicationInfo.sourceDir, info);
                    }
                }
                Set<String> targets = new LinkedHashSet<>();
                for (String path : paths) {
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    if (installed.containsKey(path) || file.isFile()) {
                        targets.add(path);
                    } else if (file.isDirectory()) {
                        collectApks(file, targets);
                    }
                }
                listener.scanStart();
                listener.scanCount(targets.size());
                for (String path : targets) {
                    if (stopped) {
                        listener.scanStop();
                        return;
                    }
                    PackageInfo info = installed.get(path);
                    AVLAppInfo result = info != null ? judgeInstalled(pm, info) : judgeArchive(pm, path);
                    listener.scanSingleIng(result.getAppName(), result.getPackageName(), path);
                    listener.scanSingleEnd(result);
                }
                if (stopped) {
                    listener.scanStop();
                } else {
                    listener.scanFinished();
                }
            } catch (RuntimeException e) {
                AVLDebug.log("scan crashed: " + e);
                listener.onCrash();
            } finally {
                if (currentScan == this) {
                    currentScan = null;
                }
            }
        }

        private static void collectApks(File dir, Set<String> targets) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    collectApks(child, targets);
                } else if (child.getName().toLowerCase().endsWith(".apk")) {
                    targets.add(child.getAbsolutePath());
                }
            }
        }
    }
}
