/*
 * Models one group of ad configs with a group rate. Deserialization reads "rate", builds AdItem
 * entries from "ad_list" and copies the "mask_rate" values onto them position by position. getAd
 * hands the entries out by index.
 */
package app.ads.model;

import lib.base.utils.JsonUtil;
import app.ads.mediation.core.api.AdConfig;
import app.ads.mediation.core.api.AdGroupSpec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdBatch implements AdGroupSpec {
    public double rate = 0;
    public List<AdConfig> ads = new ArrayList<>();


    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public void Deserialization(JSONObject obj) {
        rate = JsonUtil.optValue(obj, "rate", rate);
        // The list is replaced rather than appended to, so repeated calls keep only the latest
        // ad_list.
        ads = new ArrayList<AdConfig>();
        JsonUtil.fillList(obj, "ad_list",ads , AdConfig.class,AdConfig.class, AdItem.class);
        List<Double> rates = new ArrayList<Double>();
        JsonUtil.fillList(obj, "mask_rate",rates , Double.class,Double.class, Double.class);
        // mask_rate[i] sets the show rate of ads[i]. For example, two ads with rates [0.5] set
        // only the first ad; a rate past the end of the list throws in get and is skipped. An ad
        // without a rate keeps 0, which shouldShow treats as never show.
        for (int i = 0; i < rates.size(); ++i) {
            try {
                ((AdItem)ads.get(i)).setShowRate(rates.get(i));
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public AdConfig getAd(int index) {
        // An empty list or an out-of-range index gives null instead of throwing.
        if (ads == null || ads.isEmpty() || index < 0 || index >= ads.size()) {
            return null;
        }
        return ads.get(index);
    }

    @Override
    public double getRate() {
        return rate;
    }
}
