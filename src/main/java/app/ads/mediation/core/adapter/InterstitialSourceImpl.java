package app.ads.mediation.core.adapter;

import app.ads.mediation.core.api.AdConfig;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdGroupSpec;
import app.ads.model.AdBatch;

import lib.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One ad slot read from the ad config, under its slot key:
 * <pre>
 *   "interstitial_result": {
 *     "cache_count": 1,                        // ads kept loaded, default 1
 *     "load_scene": ["main_create", ...],      // scenes allowed to request; empty or absent = all
 *     "show_scene": ["animation_complete"],    // scenes allowed to show; empty or absent = all
 *     "group_list": [                          // the waterfall, group by group (AdBatch)
 *       {"rate": 1, "ad_list": [{"platform": "tt", "type": "interstitial", "id": "..."}],
 *        "mask_rate": [1]}
 *     ]
 *   }
 * </pre>
 */
public class InterstitialSourceImpl implements AdEvent {
    public String slotId = null;
    public int cacheCount = 1;
    public List<String> loadScenes = new ArrayList<>();
    public List<String> showScenes = new ArrayList<>();
    public List<AdGroupSpec> groups = new ArrayList<>();
    /**
     * The waterfall of the current request, drawn by prepareSources.
     */
    public List<AdConfig> sources = new ArrayList<>();

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public void Deserialization(JSONObject obj) {
        if (obj == null) {
            return;
        }
        cacheCount = JsonUtil.optValue(obj, "cache_count", cacheCount);
        loadScenes = new ArrayList<String>();
        JsonUtil.fillList(obj, "load_scene", loadScenes, String.class, String.class, String.class);
        showScenes = new ArrayList<String>();
        JsonUtil.fillList(obj, "show_scene", showScenes, String.class, String.class, String.class);
        groups = new ArrayList<AdGroupSpec>();
        JsonUtil.fillList(obj, "group_list", groups, AdGroupSpec.class, AdGroupSpec.class, AdBatch.class);
    }

    @Override
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotName() {
        return slotId;
    }

    @Override
    public boolean canLoad(String scene) {
        return loadScenes.isEmpty() || loadScenes.contains(scene);
    }

    @Override
    public boolean canShow(String scene) {
        return showScenes.isEmpty() || showScenes.contains(scene);
    }

    /**
     * Groups are taken in their order, each with the chance of its rate; within a group, each ad
     * whose own show rate comes up joins the waterfall in its order.
     */
    @Override
    public void prepareSources() {
        List<AdConfig> list = new ArrayList<>();
        for (AdGroupSpec group : groups) {
            if (group == null || group.getRate() <= 0 || Math.random() > group.getRate()) {
                continue;
            }
            AdConfig ad;
            for (int i = 0; (ad = group.getAd(i)) != null; i++) {
                if (ad.shouldShow()) {
                    list.add(ad);
                }
            }
        }
        sources = list;
    }

    @Override
    public int getCacheCount() {
        return cacheCount;
    }

    @Override
    public AdConfig getSourceAt(int index) {
        if (index < 0 || index >= sources.size()) {
            return null;
        }
        return sources.get(index);
    }
}
