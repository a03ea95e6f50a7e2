// Stand-in for the maker's ad-event helper: builds and logs ad events and attaches ad views to their containers.
package ad.sdk.provider;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

public class AdReporter {

    /**
     * Logs the event as an "ad" event of the given ad platform; a null event is ignored.
     */
    public static void report(String source, JSONObject event) {
        if (event == null) {
            return;
        }
        JsonUtil.put(event, "source", source);
        EventLogger.logEvent("ad", event.optString("action", "event"), event);
    }

    public static JSONObject buildEvent(String placement, String slotId, String requestId, String adType, String action) {
        JSONObject event = new JSONObject();
        JsonUtil.put(event, "placement", placement);
        JsonUtil.put(event, "slot_id", slotId);
        JsonUtil.put(event, "request_id", requestId);
        JsonUtil.put(event, "ad_type", adType);
        JsonUtil.put(event, "action", action);
        return event;
    }

    /**
     * Moves the view into the emptied container, filling it (fitContainer) or at its own height.
     */
    public static boolean attachView(View view, ViewGroup container, boolean fitContainer) {
        if (view == null || container == null) {
            return false;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fitContainer ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }
}
