/*
 * Defines the calls the mediation manager makes on a platform adapter. Loads take a placement and
 * slot id and report through an AdCallback, renders put a loaded AdEntry into a ViewGroup, shows
 * put one over an Activity, and destroyAd releases one. BaseAdAdapter implements every method
 * except getSourceName as a plain false.
 */
package app.ads.mediation.core.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ads.model.AdEntry;
import lib.core.api.FactoryObject;

/**
 * A platform adapter: loads each ad format into an AdCallback, renders a loaded entry into a
 * container or shows it over an activity. A false return means the format is not supported or the
 * call was not accepted.
 */
public interface AdSdkSpec extends FactoryObject {

    /**
     * The platform name an adapter answers with, for example "baidu" from BaiduAdapter.
     */
    String getSourceName();

    /**
     * Splash is the only load that also receives the activity and the container.
     */
    boolean loadSplash(Activity activity, ViewGroup container, String placement, String adSlotId, AdCallback cb);

    boolean loadBanner(String placement, String adSlotId, int refreshInterval, String adSize, int width, int height, AdCallback cb);

    boolean loadNativeExpress(String placement, String adSlotId, int width, int height, AdCallback cb);

    boolean loadInteraction(String placement, String adSlotId, int width, int height, AdCallback cb);

    boolean loadRewardVideo(String placement, String adSlotId, AdCallback cb);

    boolean loadFullScreenVideo(String placement, String adSlotId, AdCallback cb);

    boolean loadVerticalVideo(String placement, String adSlotId, AdCallback cb);

    boolean loadCustomSplash(String placement, String adSlotId, AdCallback cb);

    boolean loadUnsupportedAd(String placement, String adSlotId, AdCallback cb);

    boolean loadFoxWall(String placement, String adSlotId, AdCallback cb);

    boolean renderNativeExpressInto(AdEntry entry, ViewGroup container);

    /**
     * data may be null.
     */
    boolean renderExpressWithBundle(AdEntry entry, ViewGroup container, @Nullable Bundle data);

    boolean renderExpressView(AdEntry entry, ViewGroup container);

    boolean renderExpressInto(AdEntry entry, ViewGroup container);

    boolean renderViewInto(AdEntry entry, ViewGroup container);

    boolean renderCustomNative(AdEntry entry, ViewGroup container);

    boolean showInterstitialActivity(AdEntry entry, Activity activity);

    boolean showRewardVideo(AdEntry entry, Activity activity);

    boolean showFullScreenVideo(AdEntry entry, Activity activity);

    boolean showVerticalVideo(AdEntry entry, Activity activity);

    /**
     * Returns false when the adapter did not release the entry.
     */
    boolean destroyAd(AdEntry entry);
}
