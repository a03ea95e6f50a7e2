/*
 * Reports cooling screen analytics through EventLogger: a payload-free show event, and a button
 * click typed alert for isYellow, otherwise main.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class CoolLog {

    public static void logShow() {
        EventLogger.log("cool_scan", "show", null);
    }

    public static void logCoolButtonClick(boolean isYellow) {

        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "type", isYellow ? "alert" : "main");
        EventLogger.log("cool", "button_click", jsonObject);
    }
}
