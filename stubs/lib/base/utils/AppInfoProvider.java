// Stand-in for the maker's in-house package-info helper (not published).
package lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.quameza.app.utils.UtilsApk;

/**
 * Package facts from the PackageManager. Where a name contains '/', it is an archive path and the
 * archive is read. Unknown packages give null, 0 or false.
 */
public class AppInfoProvider {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getOwnPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The package name declared by the archive at apkPath.
     */
    public static String getPackageName(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(context, apkPath);
        return info == null ? null : info.packageName;
    }

    public static String getAppName(Context context, String packageNameOrApkPath) {
        if (isPath(packageNameOrApkPath)) {
            return UtilsApk.getAppName(context, packageNameOrApkPath);
        }
        ApplicationInfo info = getApplicationInfo(context, packageNameOrApkPath);
        return info == null ? null : info.loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        ApplicationInfo info = getApplicationInfo(context, packageName);
        return info == null ? null : info.loadIcon(context.getPackageManager());
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(context, apkPath);
        return info == null || info.applicationInfo == null ? null
                : info.applicationInfo.loadIcon(context.getPackageManager());
    }

    /**
     * True for system apps and their updates.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        ApplicationInfo info = getApplicationInfo(context, packageName);
        return info != null
                && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }

    public static long getInstallTime(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? null : info.versionName;
    }

    /**
     * The package of the default home screen, or null.
     */
    public static String getLauncherPackageName(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /**
     * Asks the user to uninstall the package.
     */
    public static void uninstall(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void uninstallApp(Context context, String packageName) {
        uninstall(context, packageName);
    }

    private static boolean isPath(String name) {
        return name != null && name.indexOf('/') >= 0;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo getArchiveInfo(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            // Resources of an archive load only from its own path.
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }
}
