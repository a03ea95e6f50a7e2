/*
 * Reports clean screen analytics under the clean category: a payload-free search event, and a
 * button click typed alert when isYellow is true, otherwise main.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class LogClean {
    public static final String KEY = "clean";

    public static void search() {
        EventLogger.log(KEY, "search", null);
    }

    public static void buttonClick(boolean isYellow) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "type", isYellow ? "alert" : "main");
        EventLogger.log(KEY, "button_click", jsonObject);
    }
}
