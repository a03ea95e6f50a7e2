/*
 * Reports antivirus screen analytics under the shared antivirus category: a show event with
 * infected app and file counts, ignore and uninstall events keyed by package, and payload-free
 * click events.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class LogAntiVirus {
    public static final String KEY = "antivirus";

    public static void show(int num, int fileCount) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "virus_app", num);
        JsonUtil.put(jsonObject, "virus_file", fileCount);
        EventLogger.log(KEY, "show", jsonObject);
    }

    public static void ignore(String packageName, String fileHash) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "virus_app_package", packageName);
        // The file_name field carries the fileHash argument, so the event records a hash under
        // that key.
        JsonUtil.put(jsonObject, "file_name", fileHash);
        EventLogger.log(KEY, "ignore", jsonObject);
    }

    public static void uninstall(String packageName) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "virus_app_package", packageName);
        EventLogger.log(KEY, "uninstall", jsonObject);
    }

    public static void quickClick() {
        EventLogger.log(KEY, "button_click", null);
    }

    public static void fullScanClick() {
        // The full scan click is logged under the fix action, not a full_scan action.
        EventLogger.log(KEY, "fix", null);
    }
}
