/*
 * Reports battery screen analytics through EventLogger: a show event without payload, and a button
 * click whose type is alert when isYellow holds, else main.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class BatteryLog {

    public static void logShow() {
        EventLogger.log("battery_scan", "show", null);
    }

    public static void logBatteryButtonClick(boolean isYellow) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "type", isYellow ? "alert" : "main");
        EventLogger.log("battery", "button_click", jsonObject);
    }
}
