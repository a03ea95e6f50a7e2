/*
 * Reports actions on the virus alert: each method logs an install event under the tips category,
 * with an action field of show, ignore, uninstall or close.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class VirusAlertLog {

    public static final String KEY = "tips";

    public static void onShow() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "show");
        // All four methods share the install action and differ only in the payload's action value,
        // so queries must read that field.
        EventLogger.log(KEY, "install", jsonObject);
    }

    public static void ignoreClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "ignore");
        EventLogger.log(KEY, "install", jsonObject);
    }

    public static void uninstallClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "uninstall");
        EventLogger.log(KEY, "install", jsonObject);
    }

    public static void closeClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "close");
        EventLogger.log(KEY, "install", jsonObject);
    }
}
