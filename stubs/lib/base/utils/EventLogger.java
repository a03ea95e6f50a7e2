// Stand-in for the maker's in-house event logger (not published): events go to logcat and, when enabled, a local file.
package lib.base.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records analytics events as {key, action, extra, time} JSON lines. Nothing is uploaded, so
 * init's report flag and servers are not used.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";
    private static final String LOCAL_LOG_FILE = "event_log.txt";

    private static File sLocalLogFile;

    public static void init(Context context, boolean reportEnabled, boolean localLogEnabled,
                            String eventServer, String uploadServer, Object options) {
        sLocalLogFile = localLogEnabled && context != null
                ? new File(context.getFilesDir(), LOCAL_LOG_FILE) : null;
    }

    /**
     * A debug line, not an event.
     */
    public static void log(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void log(String key, String action, JSONObject extra) {
        logEvent(key, action, extra);
    }

    public static void logShow(String key, String id) {
        JSONObject extra = new JSONObject();
        JsonUtil.put(extra, "id", id);
        logEvent(key, "show", extra);
    }

    public static void logEvent(String key, String action, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("key", key);
            event.put("action", action);
            event.put("extra", extra);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        String line = event.toString();
        Log.i(TAG, line);
        File file = sLocalLogFile;
        if (file != null) {
            synchronized (EventLogger.class) {
                try (FileWriter writer = new FileWriter(file, true)) {
                    writer.write(line);
                    writer.write('\n');
                } catch (IOException e) {
                    Log.w(TAG, "local log", e);
                }
            }
        }
    }
}
