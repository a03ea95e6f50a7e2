package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Events of the rating dialog; close and submit carry the chosen star count.
 */
public class RateLog {
    public static final String KEY = "rate";

    public static void showReport() {
        EventLogger.log(KEY, "show", null);
    }

    public static void closeReport(int star) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "star", star);
        EventLogger.log(KEY, "close", jsonObject);
    }

    public static void submitReport(int star) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "star", star);
        EventLogger.log(KEY, "submit", jsonObject);
    }

    public static void fiveStarReport() {
        EventLogger.log(KEY, "five_star", null);
    }
}
