/*
 * Reports taps on the more screen's feature entries, each a payload-free event under the more
 * category whose action names the feature; the database update tap alone carries a status payload
 * derived from a result code.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class MoreLog {
    public final static String KEY = "more";

    public static void cleanClick() {
        EventLogger.log(KEY, "clean", null);
    }

    public static void boostClick() {
        EventLogger.log(KEY, "boost", null);
    }

    public static void quickScanClick() {
        EventLogger.log(KEY, "quick_scan", null);
    }

    public static void fullScanClick() {
        EventLogger.log(KEY, "full_scan", null);
    }

    public static void optimizeClick() {
        EventLogger.log(KEY, "optimize", null);
    }

    public static void deepCleanClick() {
        EventLogger.log(KEY, "deep_clean", null);
    }

    public static void coolClick() {
        EventLogger.log(KEY, "cool", null);
    }

    public static void batteryClick() {
        EventLogger.log(KEY, "battery", null);
    }

    public static void appManagerClick() {
        EventLogger.log(KEY, "app_manager", null);
    }

    public static void networkClick() {
        EventLogger.log(KEY, "network", null);
    }

    public static void notificationClick() {
        EventLogger.log(KEY, "notification", null);
    }

    /**
     * Only the sign of code counts: -3 and -1 both send status 2, 0 sends 0, and 42 sends 1.
     */
    public static void databaseUpdateClick(int code) {
        // negative code -> 2, zero -> 0, positive -> 1
        int result = code < 0 ? 2 : (code == 0 ? 0 : 1);
        JSONObject jsonObject = new JSONObject();
        // Status is sent as an integer, not a string, in the event payload.
        JsonUtil.put(jsonObject, "status", result);
        EventLogger.log(KEY, "database_update", jsonObject);
    }

    public static void logGameClick() {
        EventLogger.log(KEY, "game", null);
    }
}
