// Stand-in for the maker's in-house app identity helper (not published).
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.bootstrap.AppInitializer;

import java.util.UUID;

/**
 * Identifies this install and app for requests and reports.
 */
public class AppInfo {

    private static final String PREFS = "app_info";
    private static final String KEY_UNIQUE_ID = "unique_id";

    private static String sAppId;
    private static String sReferrer;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static String getAppId(Context context) {
        return sAppId;
    }

    /**
     * The key set on AppInitializer.appKey at start.
     */
    public static String getAppKey(Context context) {
        return AppInitializer.appKey;
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /**
     * The device's ANDROID_ID, or "" when unknown.
     */
    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public static synchronized String getUniqueId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    public static void setReferrer(String referrer) {
        sReferrer = referrer;
    }
}
