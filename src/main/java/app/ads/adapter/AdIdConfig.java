/*
 * Holds per-platform credentials parsed from an "ids" JSON array, keyed by each entry's "platform"
 * string. It answers app id, key and secret lookups from those stored entries.
 */
package app.ads.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.mediation.core.api.AdIdProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdIdConfig implements AdIdProvider {
    public Map<String, JSONObject> idMap = new HashMap<>();
    @Override
    public JSONObject Serialization() {
        return null;
    }
    // Each entry of "ids":
    //          {
    //            "platform": "ks",
    //            "app_id": "YOUR_APP_ID",
    //            "app_key": "YOUR_APP_KEY",
    //            "app_secret": "YOUR_APP_SECRET"
    //          }

    @Override
    public void Deserialization(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // A missing or non-array "ids" leaves idMap as it was; the map is never cleared, so
        // entries build up across calls.
        JSONArray ids = obj.optJSONArray("ids");
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.length(); ++i) {
            try {
                // An element that is not an object throws here; it is logged and skipped so the
                // rest still load.
                JSONObject idObj = ids.getJSONObject(i);
                String platform = idObj.optString("platform");
                // Entries with a missing or empty platform are dropped, and a repeated platform
                // overwrites the earlier entry.
                if (!TextUtils.isEmpty(platform)) {
                    idMap.put(platform, idObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Nullable
    public String getPlatformValue(@NonNull String platform, @NonNull String key) {
        // Returns null only for an unknown platform; a known platform that lacks the key gets the
        // empty string from optString.
        JSONObject obj = idMap.get(platform);
        if (obj == null) {
            return null;
        }
        return obj.optString(key);
    }

    @Nullable
    @Override
    public String getAppId(@NonNull String platform) {
        return getPlatformValue(platform, "app_id");
    }

    @Nullable
    @Override
    public String getAppSecret(@NonNull String platform) {
        return getPlatformValue(platform, "app_secret");
    }

    @Nullable
    @Override
    public String getAppKey(@NonNull String platform) {
        return getPlatformValue(platform, "app_key");
    }
}
