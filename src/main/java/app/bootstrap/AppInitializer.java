/*
 * Performs one-time start-up wiring for an Application. It hands the application to three service
 * locators and registers their instances with JsonUtil. It then pushes the static keys and salt
 * into utility classes, starts event logging, and starts the SDKs on first launch only. The public
 * static fields must be assigned before initialize runs, because it reads appId, appKey, hashSalt,
 * eventServer, uploadServer and isDebug at call time; the other static strings are not read here.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import cm.lib.tool.ReferrerReceiver;

import app.ads.AdManager;
import lib.core.ServiceLocator;
import app.lib.debug.DebugSwitch;
import app.lib.util.AnalyticsConfig;
import app.core.util.AppInfo;
import app.lib.util.CoreInitializer;
import lib.base.utils.EventLogger;
import app.core.utils.FirstLaunchChecker;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;
import app.lib.util.SdkStartup;
import sdk.cloud.ConfigServiceLocator;

public class AppInitializer {

    public static String eventServer;
    public static String uploadServer;
    public static String appKey;
    public static String hashSalt;
    public static String appId;
    public static String serverUrl;
    public static String reportUrl;
    public static String apiSecret;
    public static String logTag;
    public static String configPath, countryPath, logPath, crashPath, postloadPath, postloadRetentionPath, flavor;

    public static boolean isDebug;

    /**
     * Returns at once on a null application, so nothing is set up.
     */
    public static void initialize(Application application) {
        if (null == application) {
            return;
        }

        String upgradePath = "/api/v7/upgrade/" + application.getPackageName();

        // Passes the inverse of isDebug, so a debug build turns this switch off and any other
        // build turns it on.
        DebugSwitch.setEnabled(!isDebug);

        ServiceLocator.setApplication(application);
        AdManager.setApplication(application);
        ConfigServiceLocator.setApplication(application);

        // Registration comes after the setApplication calls, so each instance is fetched once its
        // locator already holds the application.
        JsonUtil.register(ServiceLocator.getInstance());
        JsonUtil.register(AdManager.getInstance());
        JsonUtil.register(ConfigServiceLocator.getInstance());
        AppInfo.init(application, appId);
        AnalyticsConfig.setAppKey(appKey);
        HashUtil.setSalt(hashSalt);

        // Whether logs are also kept locally follows the stored preference read by
        // isLocalLogEnabled; the last argument is null.
        EventLogger.init(application, !isDebug, isLocalLogEnabled(application), eventServer, uploadServer, null);

        ReferrerReceiver.register(application);
        // SdkStartup and CoreInitializer run only when FirstLaunchChecker reports a first launch;
        // later launches stop after the referrer registration.
        if (FirstLaunchChecker.isFirstLaunch(application)) {
            SdkStartup.start(application);
            CoreInitializer.init(application);
        }
    }

    /**
     * Reads the local_log_on flag from the default shared preferences, giving false when it was
     * never stored.
     */
    public static boolean isLocalLogEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("local_log_on", false);
    }

}
