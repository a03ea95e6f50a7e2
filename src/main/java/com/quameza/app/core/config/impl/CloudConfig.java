/*
 * Holds the cloud configuration: a fixed list of scene names, a map from scene name to the
 * ISceneConfig parsed for it, and a list of channels with ads disabled. parseConfig fills the map
 * and list from JSON, and getSceneConfig and isAdEnable read them. Ad enablement is pushed to the
 * ad factory each time the channel list is parsed.
 */
package com.quameza.app.core.config.impl;

import android.text.TextUtils;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.config.intf.ICloudConfig;
import com.quameza.app.core.config.intf.ISceneConfig;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdFactory;
import lib.base.component.impl.NotificationListenerManager;
import lib.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CloudConfig extends NotificationListenerManager implements ICloudConfig {

    public Map<String, ISceneConfig> mSceneMap = new HashMap<>();
    public List<String> mListScene = new ArrayList<>();

    public ArrayList<Object> mListNoAdChannel;

    /**
     * Nine scene names in fixed order; getSceneList returns this same list.
     */
    public CloudConfig() {
        mListScene.add("virus");
        mListScene.add("virus_deep");
        mListScene.add("boost");
        mListScene.add("clean");
        mListScene.add("cool");
        mListScene.add("battery");
        mListScene.add("deep_clean");
        mListScene.add("optimize");
        mListScene.add("network");
    }

    @Override
    public List<String> getSceneList() {
        return mListScene;
    }

    @Override
    public ISceneConfig getSceneConfig(String sceneName) {
        // "virus_deep" has no entry of its own and shares the "virus" config; an unparsed scene
        // gives null.
        if (TextUtils.equals(sceneName, "virus_deep")) {
            sceneName = "virus";
        }
        return mSceneMap.get(sceneName);
    }

    public boolean isAdEnable() {
        if (mListNoAdChannel == null) {
            return true;
        }
        // Ads stay enabled until a channel list has been parsed, then turn off only if the list
        // holds this one channel name.
        return !mListNoAdChannel.contains("XIAOMI");
    }

    @Override
    public void parseConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // One try covers every key, so a value that is not an object stops parsing there: entries
        // already stored stay, while later keys and the channel list are skipped.
        if (jsonObject.has("config")) {
            try {
                JSONObject configJSON = jsonObject.getJSONObject("config");
                Iterator<String> iterator = configJSON.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject object = configJSON.getJSONObject(key);
                    ISceneConfig sceneConfig =
                            MyFactory.getInstance().createInstance(ISceneConfig.class);
                    sceneConfig.Deserialization(object);
                    // A key that is already present is replaced by the newly parsed config.
                    mSceneMap.put(key, sceneConfig);
                }

                // The channel list is read only when "config" is present; if a later JSON lacks
                // this key, the previous list stays.
                if (jsonObject.has("no_ad_channel_list")) {
                    mListNoAdChannel = new ArrayList<>();
                    JsonUtil.parseList(jsonObject, "no_ad_channel_list",
                            mListNoAdChannel, String.class, null, null);

                    // The ad factory's enabled state follows isAdEnable immediately after each new
                    // list.
                    AdManager.getInstance().createInstance(AdFactory.class)
                            .setEnabled(isAdEnable());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
