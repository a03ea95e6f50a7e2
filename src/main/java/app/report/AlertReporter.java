package app.report;

import org.json.JSONObject;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

/**
 * Logs the scene engine's failures as "scene"/"fail" events.
 */
public class AlertReporter {

    public static void reportFail(String msg, String alertType, String sceneId, JSONObject extra) {
        JSONObject json = extra != null ? extra : new JSONObject();
        JsonUtil.put(json, "msg", msg);
        JsonUtil.put(json, "type", alertType);
        JsonUtil.put(json, "scene", sceneId);
        EventLogger.logEvent("scene", "fail", json);
    }
}
