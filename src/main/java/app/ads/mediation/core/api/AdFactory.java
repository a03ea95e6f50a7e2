package app.ads.mediation.core.api;

import android.app.Activity;
import android.view.ViewGroup;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;
import lib.base.component.intf.JsonSerializable;

/**
 * The ad mediation manager: slots read from the ad config, their loads, cache and display. One
 * shared instance; listeners hear each slot's outcome.
 */
public interface AdFactory extends EventReporter, JsonSerializable, IListenerHolder<AdListener> {

    boolean isReady();

    /**
     * Releases the cached ads of the slot.
     */
    boolean releaseCachedAds(String adSlotId);

    boolean hasSlot(String adSlotId);

    boolean requestAd(String adSlotId, String scene);

    boolean requestAdWithRetry(String adSlotId, String scene, int adWidth, int adHeight);

    boolean showSplash(Activity activity, String adSlotId, ViewGroup container);

    boolean hasReadyAd(String adSlotId);

    boolean isRequesting(String adSlotId);

    boolean showAd(String adSlotId, ViewGroup container);

    boolean showFullscreenAd(Activity activity, String adSlotId, String scene);

    void setEnabled(boolean enabled);
}
