/*
 * Holds one ad slot's config read from JSON and decides, per request, whether to show it and which
 * id to use. shouldShow draws a random number against showRate, which AdBatch sets from its
 * mask_rate list. resolveAdId takes the id from a platform helper when AdManager.enabled is true,
 * and otherwise uses the configured id.
 */
package app.ads.model;

import ad.sdk.provider.GdtIdResolver;
import ad.sdk.provider.KlIdResolver;
import ad.sdk.provider.KsAdHelper;
import ad.sdk.provider.TtAdHelper;
import ad.sdk.provider.TuiaSdkHelper;

import app.ads.AdManager;

import lib.base.utils.JsonUtil;
import app.ads.mediation.core.api.AdConfig;

import org.json.JSONObject;

public class AdItem implements AdConfig {
    public String adId = null;
    public String adType = "unknown";
    public String platform = "unknown";
    public String bannerSize = null;
    public double showRate = 0;
    public int refreshInterval = 0;


    @Override
    public String getBannerSize() {
        return bannerSize;
    }

    @Override
    public int getRefreshInterval() {
        return refreshInterval;
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public void Deserialization(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // A missing "id" or "banner_size" becomes an empty string, while type, platform and
        // refresh interval keep their current values when absent.
        adId = JsonUtil.optValue(obj, "id", "");
        adType = JsonUtil.optValue(obj, "type", adType);
        platform = JsonUtil.optValue(obj, "platform", platform);
        bannerSize = JsonUtil.optValue(obj,"banner_size","");
        refreshInterval = JsonUtil.optValue(obj,"refresh_interval",refreshInterval);
    }

    public void setShowRate(double rate) {
        showRate = rate;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public boolean shouldShow() {
        //没有配置比例的话，应该是不显示的
        if (showRate <= 0) {
            return false;
        }
        // Math.random() is in [0,1), so the item shows with probability about showRate: 0.3 passes
        // on roughly 30% of calls, and any rate of 1 or more always passes.
        return Math.random() <= showRate;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String resolveAdId() {
        if (AdManager.enabled) {
            // A platform other than the five listed falls through to the configured adId even when
            // enabled is true.
            switch (platform) {
                case "ks":
                    return KsAdHelper.getPositionId(adType);
                case "tt":
                    return TtAdHelper.getTtPositionId(adType);
                case "kl":
                    return KlIdResolver.resolveId(adType);
                case "tuia":
                    return TuiaSdkHelper.getTuiaSlotId(adType);
                case "gdt":
                    return GdtIdResolver.resolveId(adType);
            }
        }
        return adId;
    }
}
