// Stand-in for the maker's channel reporter: logs the channel and campaign once per install as events.
package sdk.cloud.core.channel;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;
import sdk.cloud.ConfigServiceLocator;

public class ChannelReporterImpl implements ChannelReporter {

    @Override
    public void reportChannel(String channel, String campaign) {
        logOnce("report", channel, campaign);
    }

    @Override
    public void uploadChannel(String channel, String campaign) {
        logOnce("upload", channel, campaign);
    }

    public void logOnce(String action, String channel, String campaign) {
        Context context = ConfigServiceLocator.getApplication();
        SharedPreferences prefs = context == null ? null
                : context.getSharedPreferences("channel", Context.MODE_PRIVATE);
        if (prefs != null && prefs.getBoolean(action, false)) {
            return;
        }
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "channel", channel);
        JsonUtil.put(json, "campaign", campaign);
        EventLogger.logEvent("channel", action, json);
        if (prefs != null) {
            prefs.edit().putBoolean(action, true).apply();
        }
    }
}
