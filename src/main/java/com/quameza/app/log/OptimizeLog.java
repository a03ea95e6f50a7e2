/*
 * Reports deep optimize screen analytics: the boost click with a fixed main type, and the
 * permission dialog's grant click and display, the latter recording which permission type was
 * needed.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class OptimizeLog {
    public static final String KEY = "optimize";

    public static void deepBoostClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "type", "main");
        EventLogger.log(KEY, "boost_click", jsonObject);
    }

    public static void dialogClick() {
        EventLogger.log(KEY, "permission_grant", null);
    }

    public static void dialogShow(String type) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "need_permission", type);
        EventLogger.log(KEY, "permission_show", jsonObject);
    }
}
