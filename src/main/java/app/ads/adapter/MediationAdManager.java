/*
 * Routes ad requests for named slots to per-platform SDK adapters and keeps loaded ads in per-slot
 * caches until they are shown. Slots are read from JSON by Deserialization and parseSlots.
 * requestAdWithRetry then starts enough loads to fill a slot's cache count, and each load gets its
 * own key in requestCounts that indexes the slot's source list. SlotAdListener callbacks advance
 * that index to fall through to the next source on failure, and on success they append an AdEntry
 * to cachedAds. The show methods take the oldest cached entry and call the adapter's render or
 * show method for its ad type, while pendingCounts blocks new requests for a slot that still has
 * loads in flight.
 */
package app.ads.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdCallback;
import app.ads.mediation.core.api.AdConfig;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdFactory;
import app.ads.mediation.core.api.AdListener;
import app.ads.mediation.core.api.AdSdkSpec;
import app.ads.mediation.core.adapter.InterstitialSourceImpl;
import app.ads.model.AdEntry;

import lib.base.component.impl.NotificationListenerManager;
import lib.common.utils.DensityUtils;
import lib.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MediationAdManager extends NotificationListenerManager<AdListener> implements AdFactory {
    /**
     * Maps a platform key to its adapter; the key is matched against AdConfig.getPlatform() and
     * AdEntry.spec.getPlatform() to pick the adapter that loads, renders and destroys an ad.
     */
    public Map<String, AdSdkSpec> adapters = null;
    /**
     * Maps a slot id to its parsed slot; Deserialization replaces it with an empty map, so slots
     * from earlier configuration are dropped.
     */
    public Map<String, AdEvent> slots = null;
    /**
     * Holds the ads of each slot that are loaded but not yet shown, in load order; the show
     * methods remove index 0, so the oldest ad goes out first.
     */
    public Map<AdEvent, List<AdEntry>> cachedAds = null;
    /**
     * Maps a per-request key to the index of the next source to try in the slot's source list. A
     * key is removed when its request ends with a load or a final failure.
     */
    public Map<String, Integer> requestCounts = null;
    /**
     * Counts the requests per slot that have started and not yet finished or timed out; a positive
     * value makes requestAdWithRetry refuse that slot.
     */
    public Map<AdEvent, Integer> pendingCounts = null;

    /**
     * Main-looper handler, used only to post the 10 second pending timeout.
     */
    public Handler handler;

    /**
     * When false, requestAdWithRetry and showSplash return false at once; showing ads that are
     * already cached still works.
     */
    public boolean enabled = true;

    @Override
    public void Deserialization(JSONObject jsonData) {
        if (jsonData == null)
            return;

        slots = new HashMap<>();
        parseSlots(jsonData);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean releaseCachedAds(String adSlotId) {
        if (TextUtils.isEmpty(adSlotId))
            return false;

        return destroyAds(cachedAds.get(findSlot(adSlotId)));
    }

    @Override
    public boolean hasSlot(String adSlotId) {
        return slots.containsKey(adSlotId);
    }

    /**
     * Creates one adapter per platform key through the AdManager factory and resets every map, so
     * a second call drops all slots, cached ads and request state. Adapters are looked up only by
     * the key strings written here.
     */
    public final void initAdapters() {
        adapters = new HashMap<>();
        adapters.put("tt", AdManager.getInstance().createInstance(AdSdkSpec.class, MultiFormatAdAdapter.class));
        adapters.put("gdt", AdManager.getInstance().createInstance(AdSdkSpec.class, GdtAdapter.class));
        adapters.put("ks", AdManager.getInstance().createInstance(AdSdkSpec.class, KuaishouAdapter.class));
        adapters.put("kl", AdManager.getInstance().createInstance(AdSdkSpec.class, HxmobAdapter.class));
        adapters.put("tuia", AdManager.getInstance().createInstance(AdSdkSpec.class, TuiaAdapter.class));
        adapters.put("hxmob", AdManager.getInstance().createInstance(AdSdkSpec.class, GdtAdAdapter.class));
        adapters.put("baidu", AdManager.getInstance().createInstance(AdSdkSpec.class, BaiduAdapter.class));

        slots = new HashMap<>();
        cachedAds = new HashMap<>();
        requestCounts = new HashMap<>();
        pendingCounts = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public MediationAdManager() {
        initAdapters();
    }

    /**
     * Asks the owning adapter to destroy each entry, skipping nulls and entries whose platform is
     * blank or has no adapter. It then clears the list in place, so the slot keeps an empty list
     * rather than losing it. Returns false only for a null list.
     */
    public final boolean destroyAds(List<AdEntry> ads) {
        if (ads == null)
            return false;

        for (AdEntry ad : ads) {
            if (ad == null ||
                    ad.spec == null ||
                    TextUtils.isEmpty(ad.spec.getPlatform()))
                continue;

            AdSdkSpec adapter = adapters.get(ad.spec.getPlatform());
            if (adapter == null)
                continue;

            adapter.destroyAd(ad);
        }

        ads.clear();
        return true;
    }

    /**
     * Returns null for an empty id as well as for an unknown one.
     */
    public final AdEvent findSlot(String adSlotId) {
        if (TextUtils.isEmpty(adSlotId))
            return null;

        return slots.get(adSlotId);
    }

    /**
     * Treats each top-level key other than "ids" as a slot id whose value JsonUtil reads as an
     * AdEvent backed by InterstitialSourceImpl. Values that do not parse are skipped, and the key
     * is written back as the slot id. Slots with the same id are overwritten, but the map is not
     * cleared here.
     */
    public boolean parseSlots(JSONObject jsonData) {
        if (jsonData == null)
            return false;

        Iterator<String> iterator = jsonData.keys();
        while (iterator.hasNext()) {
            String slotId = iterator.next();
            if (TextUtils.isEmpty(slotId) ||
                    "ids".equals(slotId))
                continue;

            AdEvent slot = (AdEvent) JsonUtil.fromJson(jsonData, slotId,
                    AdEvent.class, InterstitialSourceImpl.class);
            if (slot == null)
                continue;

            slot.setSlotId(slotId);
            slots.put(slotId, slot);
        }

        return true;
    }

    @Override
    public boolean requestAd(String adSlotId, String scene) {
        int adWidth = DensityUtils.px2dip(AdManager.getApplication(), DensityUtils.getScreenWidth(AdManager.getApplication()));
        return requestAdWithRetry(adSlotId, scene, adWidth, 0);
    }

    @Override
    public boolean requestAdWithRetry(String adSlotId, String scene, int adWidth, int adHeight) {
        if (TextUtils.isEmpty(adSlotId) ||
                TextUtils.isEmpty(scene) ||
                !enabled)
            return false;

        AdEvent slot = findSlot(adSlotId);
        if (slot == null)
            return false;

        if (!slot.canLoad(scene))
            return false;

        // A request still in flight blocks a whole new round, so a slot is refilled only after its
        // earlier loads have finished or timed out.
        if (pendingCounts.containsKey(slot) && pendingCounts.get(slot) > 0)
            return false;

        slot.prepareSources();

        // Pending is zero here because of the check above, so this is in effect the number of
        // cached ads.
        int availableCount = countAvailable(slot);
        boolean success = false;
        for (int i = availableCount; i < slot.getCacheCount(); i++) {
            // The loop index is added to the current time, so every key made in one pass is
            // distinct even within the same millisecond. Its source index starts at 0, the first
            // source.
            String targetId = adSlotId + (System.currentTimeMillis() + i);
            requestCounts.put(targetId, 0);

            // A load that no adapter accepts is not counted as pending, and its key stays in
            // requestCounts.
            boolean end = loadNextSource(slot, targetId, null, adWidth, adHeight);
            if (!end)
                continue;

            // Pending is raised once for each load an adapter accepted; onAdLoaded, a final
            // onAdFailed or the timeout below lowers it again.
            if (pendingCounts.containsKey(slot))
                pendingCounts.put(slot, pendingCounts.get(slot) + 1);
            else
                pendingCounts.put(slot, 1);

            // Release the pending request after a timeout, unless its load has already finished
            // and dropped its key
            handler.postDelayed(() -> {
                Integer pendingCount = pendingCounts.get(slot);
                if (pendingCount == null || pendingCount <= 0 || !requestCounts.containsKey(targetId))
                    return;

                pendingCounts.put(slot, pendingCount - 1);
            }, 10000);

            success = true;
        }

        return success;
    }

    @Override
    public boolean showSplash(Activity activity, String adSlotId, ViewGroup container) {
        if (TextUtils.isEmpty(adSlotId) ||
                container == null ||
                !enabled)
            return false;

        AdEvent slot = findSlot(adSlotId);
        if (slot == null)
            return false;

        String targetId = adSlotId + System.currentTimeMillis();
        requestCounts.put(targetId, 0);

        if (TextUtils.isEmpty(targetId) ||
                !requestCounts.containsKey(targetId))
            return false;

        Integer count = requestCounts.get(targetId);
        if (count == null)
            return false;

        slot.prepareSources();
        // The key is new, so this reads index 0, the first source of the slot.
        AdConfig sourceInfo = slot.getSourceAt(count);
        if (sourceInfo == null)
            return false;

        // The index is advanced before the adapter lookup, so onAdFailed continues from the second
        // source.
        requestCounts.put(targetId, count + 1);

        AdSdkSpec adapter = adapters.get(sourceInfo.getPlatform());
        if (adapter == null)
            return false;

        if ("splash".equals(sourceInfo.getAdType())) {
            return adapter.loadSplash(activity, container, adSlotId,
                    sourceInfo.resolveAdId(), new AdCallback() {
                        @Override
                        public void onAdLoaded(Object binding, String placement, String requestId) {

                        }

                        @Override
                        public void onAdImpression() {
                            notifyListener(listener -> listener.onAdImpression(slot));
                        }

                        @Override
                        public void onAdClicked() {
                            notifyListener(listener -> listener.onAdClicked(slot));
                        }

                        @Override
                        public void onAdClose() {
                            notifyListener(listener -> listener.onAdClosed(slot));
                        }

                        @Override
                        public void onAdFailed(int errCode) {
                            // Try the next splash source of the slot under the same key before
                            // reporting the failure
                            Integer next = requestCounts.get(targetId);
                            // A missing key gives no next source, so the failure is reported.
                            AdConfig nextInfo = next == null ? null : slot.getSourceAt(next);
                            if (nextInfo != null) {
                                requestCounts.put(targetId, next + 1);
                                AdSdkSpec nextAdapter = adapters.get(nextInfo.getPlatform());
                                // A next source of another type, or an adapter that refuses it,
                                // ends the fallback instead of skipping ahead; the index has
                                // already moved past that source.
                                if (nextAdapter != null && "splash".equals(nextInfo.getAdType()) &&
                                        nextAdapter.loadSplash(activity, container, adSlotId, nextInfo.resolveAdId(), this))
                                    return;
                            }

                            // Same cleanup as SlotAdListener.onAdFailed: drop the key, lower the
                            // slot's pending count without going below zero, then notify
                            // listeners.
                            requestCounts.remove(targetId);
                            Integer pendingCount = pendingCounts.get(slot);
                            if (pendingCount != null && pendingCount > 0)
                                pendingCounts.put(slot, pendingCount - 1);

                            notifyListener(listener -> listener.onAdFailed(slot, errCode));
                        }

                        @Override
                        public void onAdComplete() {
                            notifyListener(listener -> listener.onAdComplete(slot));
                        }
                    });
        }

        return false;
    }

    /**
     * Reads the key's next source index, advances it, and asks the matching adapter to load that
     * source's ad type with a new SlotAdListener. Returns false if the key is unknown, the sources
     * are used up, the ad id is empty, the platform has no adapter, the type is not handled below,
     * or the adapter refuses. An empty ad id returns before the index moves, while a source with
     * an unknown platform is consumed.
     */
    public final boolean loadNextSource(AdEvent slot, String targetId, ViewGroup container, int adWidth, int adHeight) {
        if (slot == null ||
                TextUtils.isEmpty(targetId) ||
                !requestCounts.containsKey(targetId))
            return false;

        Integer count = requestCounts.get(targetId);
        if (count == null)
            return false;

        // For example, a key at 2 reads the third source and leaves the key at 3.
        AdConfig sourceInfo = slot.getSourceAt(count);
        if (sourceInfo == null || TextUtils.isEmpty(sourceInfo.resolveAdId()))
            return false;

        // The index is written back before the load starts, so a failure callback that calls this
        // method again reads the following source.
        requestCounts.put(targetId, count + 1);

        AdSdkSpec adapter = adapters.get(sourceInfo.getPlatform());
        if (adapter == null)
            return false;

        boolean end = false;
        switch (sourceInfo.getAdType()) {
            case "banner":
                end = adapter.loadBanner(slot.getSlotName(), sourceInfo.resolveAdId(), sourceInfo.getRefreshInterval(),
                        sourceInfo.getBannerSize(), adWidth, adHeight,
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "native":
                end = adapter.loadNativeExpress(slot.getSlotName(), sourceInfo.resolveAdId(), adWidth, adHeight,
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "interstitial":
                end = adapter.loadInteraction(slot.getSlotName(), sourceInfo.resolveAdId(), adWidth, adHeight,
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "rewarded_video":
                end = adapter.loadRewardVideo(slot.getSlotName(), sourceInfo.resolveAdId(),
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "fullscreen_video":
                end = adapter.loadFullScreenVideo(slot.getSlotName(), sourceInfo.resolveAdId(),
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "nativevertical_video":
                end = adapter.loadVerticalVideo(slot.getSlotName(), sourceInfo.resolveAdId(),
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "custom_splash":
                end = adapter.loadCustomSplash(slot.getSlotName(), sourceInfo.resolveAdId(),
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "custom_native":
                end = adapter.loadUnsupportedAd(slot.getSlotName(), sourceInfo.resolveAdId(),
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
            case "fox_wall":
                end = adapter.loadFoxWall(slot.getSlotName(), sourceInfo.resolveAdId(),
                        new SlotAdListener(slot, sourceInfo, targetId, container,
                                adWidth, adHeight));
                break;
        }

        return end;
    }

    /**
     * Adds pending requests to cached ads for the slot; for example, 1 pending and 2 cached give
     * 3. requestAdWithRetry uses this to decide how many loads to start.
     */
    public final int countAvailable(AdEvent slot) {
        if (slot == null)
            return 0;

        int count = 0;

        if (pendingCounts.containsKey(slot))
            count = pendingCounts.get(slot);

        if (cachedAds.containsKey(slot)) {
            List<AdEntry> ads = cachedAds.get(slot);
            if (ads != null)
                count += ads.size();
        }

        return count;
    }

    @Override
    public boolean hasReadyAd(String adSlotId) {
        if (TextUtils.isEmpty(adSlotId))
            return false;

        AdEvent slot = findSlot(adSlotId);
        if (slot == null)
            return false;

        List<AdEntry> ads = cachedAds.get(slot);
        if (ads == null || ads.isEmpty())
            return false;

        return true;
    }

    @Override
    public boolean isRequesting(String adSlotId) {
        if (TextUtils.isEmpty(adSlotId))
            return false;

        AdEvent slot = findSlot(adSlotId);
        if (slot == null)
            return false;

        if (!pendingCounts.containsKey(slot))
            return false;

        return pendingCounts.get(slot) > 0;
    }

    @Override
    public boolean showAd(String adSlotId, ViewGroup container) {
        return showCachedAd(adSlotId, container, null);
    }

    /**
     * Removes the oldest cached ad before rendering it, so the ad is used up even when the entry
     * is invalid or rendering fails. The ad type selects the adapter's render call, and data is
     * passed on only for "native". Rewarded, fullscreen and unknown types return false here.
     */
    public boolean showCachedAd(String adSlotId, ViewGroup container, Bundle data) {
        if (TextUtils.isEmpty(adSlotId) || container == null)
            return false;

        AdEvent slot = findSlot(adSlotId);
        if (slot == null)
            return false;

        List<AdEntry> ads = cachedAds.get(slot);
        if (ads == null || ads.isEmpty())
            return false;

        AdEntry adEntry = ads.remove(0);
        if (adEntry == null ||
                adEntry.spec == null ||
                TextUtils.isEmpty(adEntry.spec.getPlatform()))
            return false;

        AdSdkSpec adapter = adapters.get(adEntry.spec.getPlatform());
        if (adapter == null)
            return false;

        switch (adEntry.spec.getAdType()) {
            case "banner":
            case "fox_wall":
                return adapter.renderNativeExpressInto(adEntry, container);
            case "native":
                return adapter.renderExpressWithBundle(adEntry, container, data);
            case "nativevertical_video":
                return adapter.renderExpressView(adEntry, container);
            case "interstitial":
                return adapter.renderExpressInto(adEntry, container);
            case "custom_splash":
                return adapter.renderViewInto(adEntry, container);
            case "custom_native":
                return adapter.renderCustomNative(adEntry, container);
            default:
                return false;

        }
    }


    @Override
    public boolean showFullscreenAd(Activity activity, String adSlotId, String scene) {
        if (TextUtils.isEmpty(adSlotId) || TextUtils.isEmpty(scene))
            return false;

        AdEvent slot = findSlot(adSlotId);
        if (slot == null)
            return false;

        if (!slot.canShow(scene))
            return false;

        List<AdEntry> ads = cachedAds.get(slot);
        if (ads == null || ads.isEmpty())
            return false;

        AdEntry adEntry = ads.remove(0);
        if (adEntry == null ||
                adEntry.spec == null ||
                TextUtils.isEmpty(adEntry.spec.getPlatform()))
            return false;

        AdSdkSpec adapter = adapters.get(adEntry.spec.getPlatform());
        if (adapter == null)
            return false;

        try {
            switch (adEntry.spec.getAdType()) {
                case "native":
                case "interstitial":
                case "custom_native":
                    return adapter.showInterstitialActivity(adEntry, activity);
                case "rewarded_video":
                    return adapter.showRewardVideo(adEntry, activity);
                case "fullscreen_video":
                    return adapter.showFullScreenVideo(adEntry, activity);
                case "nativevertical_video":
                    return adapter.showVerticalVideo(adEntry, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    /**
     * Callback for a single load attempt. targetId holds the per-request key into requestCounts, not
     * the slot's id.
     */
    public class SlotAdListener implements AdCallback {
        public AdEvent slot = null;
        /**
         * The source being loaded; on success it is stored in the AdEntry, and the show and
         * destroy methods later read its platform and type from there.
         */
        public AdConfig adData = null;
        public String targetId = null;
        /**
         * Passed on only to the next loadNextSource call on failure; requestAdWithRetry passes
         * null.
         */
        public ViewGroup container = null;
        public int adWidth;
        public int adHeight;

        public SlotAdListener(AdEvent slot, AdConfig adData, String targetId, ViewGroup container, int adWidth, int adHeight) {
            this.slot = slot;
            this.adData = adData;
            this.targetId = targetId;
            this.container = container;
            this.adWidth = adWidth;
            this.adHeight = adHeight;
        }

        @Override
        public void onAdLoaded(Object binding, String placement, String requestId) {
            if (binding != null) {
                List<AdEntry> ads;
                if (cachedAds.containsKey(slot)) {
                    ads = cachedAds.get(slot);
                } else {
                    ads = new ArrayList<>();
                    cachedAds.put(slot, ads);
                }

                ads.add(new AdEntry(adData, binding, placement, requestId));

                requestCounts.remove(targetId);
                Integer pendingCount = pendingCounts.get(slot);
                if (pendingCount != null && pendingCount > 0)
                    pendingCounts.put(slot, pendingCount - 1);
            }

            notifyListener(listener -> listener.onAdLoaded(slot));
        }

        @Override
        public void onAdImpression() {
            notifyListener(listener -> listener.onAdImpression(slot));
        }

        @Override
        public void onAdClicked() {
            notifyListener(listener -> listener.onAdClicked(slot));
        }

        @Override
        public void onAdClose() {
            notifyListener(listener -> listener.onAdClosed(slot));
        }

        @Override
        public void onAdFailed(int errCode) {
            // Try the next source of the slot before reporting the failure
            boolean success = loadNextSource(slot, targetId, container,
                    adWidth, adHeight);
            // True means an adapter accepted the next source, and the listener of that load now
            // finishes the request.
            if (success) {
                return;
            }

            // Every source has failed or been refused: the key is dropped and the slot's pending
            // count is lowered before listeners hear of the failure.
            requestCounts.remove(targetId);
            Integer pendingCount = pendingCounts.get(slot);
            if (pendingCount != null && pendingCount > 0)
                pendingCounts.put(slot, pendingCount - 1);

            notifyListener(listener -> listener.onAdFailed(slot, errCode));
        }

        @Override
        public void onAdComplete() {
            notifyListener(listener -> listener.onAdComplete(slot));
        }
    }
}
