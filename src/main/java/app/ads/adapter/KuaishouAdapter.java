/*
 * Adapts the mediation layer's ad formats to KsAdSDK. Each load method turns the unit id into an
 * AdScene and sends the request through the SDK's ad manager, passing a format-specific listener
 * that keeps the placement, unit id, request id and AdCallback. The listeners send load, failure,
 * impression, click and completion events to AdReporter under "ks" and forward them to the
 * callback when one exists. A loaded ad goes out through onAdLoaded and comes back later as an
 * AdEntry's view for the matching render or show method, so the load must succeed first. The
 * banner, interaction, wall and destroy methods return false.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;
import cm.tt.cmmediationchina.view.TTNativeVerticalVideoActivity;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsDrawAd;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.export.i.KsSplashScreenAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.splashscreen.KsSplashScreenFragment;
import com.kwad.sdk.video.VideoPlayConfig;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdCallback;
import app.ads.model.AdEntry;
import app.ads.model.KsAdHolder;
import ad.sdk.provider.AdReporter;
import ad.sdk.provider.KsAdHelper;

import app.core.util.AppInfo;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * The adapter has no fields of its own. Each load call creates its own listener holding that
 * request's context, so separate requests do not share mutable state here.
 */
public class KuaishouAdapter extends BaseAdAdapter {
    /**
     * This is the source name the mediation layer sees for this adapter. Note that every event
     * below is reported under "ks", not under this name.
     */
    @Override
    public String getSourceName() {
        return "hxmob";
    }

    /**
     * Parses a unit id into the long that AdScene takes. Any failure, including null, empty or
     * non-numeric text such as "12a", is caught and yields 0, so a bad id still builds a scene
     * instead of throwing. For example, "4000001" gives 4000001 and "abc" gives 0.
     */
    public long toLong(String id) {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }

    // Splash
    @Override
    public boolean loadSplash(Activity activity, ViewGroup container, String placement, String unitId, AdCallback callback) {
        // An empty unit id or a missing container is rejected before any request. The splash
        // fragment is later placed by the container's id, so it must exist. A false return means
        // nothing was requested and no callback will fire.
        if (TextUtils.isEmpty(unitId) || container == null) return false;
        // The request id is a hash of the device's unique id joined with the current time in
        // milliseconds. Every event of this one request is reported with it, so the request, load,
        // click and impression of one splash can be matched.
        final String requestId = HashUtil.hash(AppInfo.getUniqueId(AdManager.getApplication()) + System.currentTimeMillis());
        AdScene scene = new AdScene(toLong(unitId));

        if (KsAdSDK.getAdManager() != null) {
            // The listener gets the activity and container so it can show the splash itself once
            // loaded. The caller makes no second call. The SDK reports back through either onError
            // or onSplashScreenAdLoad.
            KsAdSDK.getAdManager().loadSplashScreenAd(scene, new SplashListener(placement, unitId, requestId, callback, activity, container));
            AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "splash", "request"));
            return true;
        }
        // Without the SDK's ad manager no request is made.
        return false;
    }

    /**
     * Carries one splash request's context into the SDK callbacks. Its nested interaction listener
     * reads these same fields, so every display event carries the ids of the load that produced
     * it.
     */
    private class SplashListener implements IAdRequestManager.SplashScreenAdListener {
        private final String placement;
        private final String unitId;
        private final String requestId;
        private final AdCallback callback;
        private final Activity activity;
        private final ViewGroup container;

        SplashListener(String placement, String unitId, String requestId, AdCallback callback, Activity activity, ViewGroup container) {
            this.placement = placement;
            this.unitId = unitId;
            this.requestId = requestId;
            this.callback = callback;
            this.activity = activity;
            this.container = container;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject ext = AdReporter.buildEvent(placement, unitId, requestId, "splash", "failed");
            JsonUtil.put(ext, "code", code);
            JsonUtil.put(ext, "msg", msg);
            AdReporter.report("ks", ext);
            // A load failure passes the SDK's own error code on. A failure to attach the loaded
            // fragment, in onSplashScreenAdLoad, uses -1 instead, so callers can tell the two
            // apart.
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
            AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "splash", "loaded"));
            // The fragment is created with a fresh interaction listener. Clicks, impressions and
            // closes of this splash are routed through the enclosing request's fields.
            KsSplashScreenFragment fragment = ksSplashScreenAd.getFragment(new SplashInteractionListener());
            try {
                // The fragment can only be attached through a FragmentActivity. Any exception
                // here, including a failed cast, ends the splash as a failure with code -1.
                FragmentActivity fa = (FragmentActivity) activity;
                // replace() drops any fragment the container already holds. The transaction is
                // committed rather than run at once, so the splash appears after this callback
                // returns. The loaded event was already reported before this point, even if
                // attaching fails.
                fa.getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
            } catch (Exception ignored) {
                if (callback != null) callback.onAdFailed(-1);
            }
        }

        /**
         * Maps the splash's display callbacks onto AdCallback. Both a skip and a natural end count
         * as a close, so onAdClose can arrive by either path.
         */
        private class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
            @Override
            public void onAdClicked() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "splash", "clicked"));
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                JSONObject ext = AdReporter.buildEvent(placement, unitId, requestId, "splash", "error");
                JsonUtil.put(ext, "code", code);
                JsonUtil.put(ext, "msg", msg);
                // A show error is only reported. The callback gets neither onAdFailed nor
                // onAdClose on this path.
                AdReporter.report("ks", ext);
            }

            @Override
            public void onAdShowStart() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "splash", "impression"));
                if (callback != null) callback.onAdImpression();
            }

            @Override
            public void onSkippedAd() {
                // A skip sends no report event, only the close to the callback.
                if (callback != null) callback.onAdClose();
            }

            @Override
            public void onAdShowEnd() {
                if (callback != null) callback.onAdClose();
            }
        }
    }

    // NativeInterstitial (Custom)
    @Override
    public boolean loadUnsupportedAd(String placement, String unitId, AdCallback callback) {
        // Requests a native ad used for the custom native interstitial. An empty or non-numeric
        // unit id reaches the SDK as 0 through toLong.
        final String requestId = HashUtil.hash(AppInfo.getUniqueId(AdManager.getApplication()) + System.currentTimeMillis());
        AdScene scene = new AdScene(toLong(unitId));
        // Asks for a single ad, which matches onNativeAdLoad: only the first element of the
        // returned list is used.
        scene.adNum = 1;
        // The try turns a null ad manager (the call then throws) or any SDK exception into a false
        // return, with no callback invoked.
        try {
            KsAdSDK.getAdManager().loadNativeAd(scene, new NativeAdListener(placement, unitId, requestId, callback));
            AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "custom_native", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles the native-ad load result. On success it wraps the ad in a KsAdHolder, so rendering
     * and event tracking stay tied to this request.
     */
    private class NativeAdListener implements IAdRequestManager.NativeAdListener {
        private final String placement;
        private final String unitId;
        private final String requestId;
        private final AdCallback callback;

        NativeAdListener(String placement, String unitId, String requestId, AdCallback callback) {
            this.placement = placement;
            this.unitId = unitId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject ext = AdReporter.buildEvent(placement, unitId, requestId, "custom_native", "failed");
            JsonUtil.put(ext, "code", code);
            JsonUtil.put(ext, "msg", msg);
            AdReporter.report("ks", ext);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
            // A null or empty list ends silently. The callback gets neither onAdLoaded nor
            // onAdFailed, and no loaded event is reported.
            if (list != null && !list.isEmpty()) {
                KsNativeAd ksNativeAd = list.get(0);
                NativeInteractionListener interactionListener = new NativeInteractionListener();
                // The holder pairs the ad with the listener that reports its clicks and
                // impressions. The holder, not the raw KsNativeAd, later arrives as AdEntry.view,
                // and renderCustomNative checks for exactly this type.
                KsAdHolder holder = new KsAdHolder(ksNativeAd, interactionListener);
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "custom_native", "loaded"));
                if (callback != null) callback.onAdLoaded(holder, placement, requestId);
            }
        }

        private class NativeInteractionListener implements KsNativeAd.AdInteractionListener {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "custom_native", "clicked"));
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "custom_native", "impression"));
                if (callback != null) callback.onAdImpression();
            }
        }
    }

    @Override
    public boolean renderCustomNative(AdEntry entry, ViewGroup container) {
        // spec is required because the fit flag is read from it. Any view type other than
        // KsAdHolder, such as a KsFeedAd, returns false without touching the container.
        if (entry == null || entry.view == null || entry.spec == null) return false;
        if (entry.view instanceof KsAdHolder) {
            // Read before the view is built so the same flag goes to attachView.
            boolean fitContainer = entry.spec.isFitContainer();
            // KsAdHelper builds the displayable view from the holder's ad. The view is then handed
            // to AdReporter.attachView, whose result becomes this method's result.
            View rootView = KsAdHelper.createNativeAdView(((KsAdHolder) entry.view));
            return AdReporter.attachView(rootView, container, fitContainer);
        }
        return false;
    }

    @Override
    public boolean showInterstitialActivity(AdEntry entry, Activity activity) {
        if (entry == null || entry.view == null) return false;
        // The activity argument is not used. The interstitial activity is launched from the
        // application context with the whole entry, and its launch result is returned.
        return NativeInterstitialAdActivity.launch(AdManager.getApplication(), entry);
    }

    // Feed (Standard)
    @Override
    public boolean loadNativeExpress(String placement, String unitId, int width, int height, AdCallback callback) {
        // Width and height are not passed to the SDK. Only the unit id shapes a feed request.
        final String requestId = HashUtil.hash(AppInfo.getUniqueId(AdManager.getApplication()) + System.currentTimeMillis());
        AdScene scene = new AdScene(toLong(unitId));
        // A single ad is requested.
        scene.adNum = 1;
        try {
            // As in loadUnsupportedAd, a null ad manager or an SDK exception turns into false
            // without any callback.
            KsAdSDK.getAdManager().loadFeedAd(scene, new FeedAdListener(placement, unitId, requestId, callback));
            AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "native", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles feed-ad loads. It attaches click and impression tracking to the returned ad before
     * handing it over.
     */
    private class FeedAdListener implements IAdRequestManager.FeedAdListener {
        private final String placement;
        private final String unitId;
        private final String requestId;
        private final AdCallback callback;

        FeedAdListener(String placement, String unitId, String requestId, AdCallback callback) {
            this.placement = placement;
            this.unitId = unitId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject ext = AdReporter.buildEvent(placement, unitId, requestId, "native", "failed");
            JsonUtil.put(ext, "code", code);
            JsonUtil.put(ext, "msg", msg);
            AdReporter.report("ks", ext);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
            if (feedAdList != null && !feedAdList.isEmpty()) {
                KsFeedAd nativeAd = feedAdList.get(0);
                KsInteractionListener listener = new KsInteractionListener();
                // The listener is set on the ad before the callback sees it. Impressions and
                // clicks are then tracked however and whenever the caller renders it.
                nativeAd.setAdInteractionListener(listener);
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "native", "loaded"));
                // Here the raw KsFeedAd becomes AdEntry.view, which is the type
                // renderExpressWithBundle expects.
                if (callback != null) callback.onAdLoaded(nativeAd, placement, requestId);
            }
        }

        private class KsInteractionListener implements KsFeedAd.AdInteractionListener {
            @Override
            public void onAdClicked() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "native", "clicked"));
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onAdShow() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "native", "impression"));
                if (callback != null) callback.onAdImpression();
            }

            /**
             * A dislike tap is neither reported nor forwarded.
             */
            @Override
            public void onDislikeClicked() {
            }
        }
    }

    @Override
    public boolean renderExpressWithBundle(AdEntry entry, ViewGroup container, @Nullable Bundle extraInfo) {
        if (entry == null || entry.view == null || entry.spec == null) return false;
        if (entry.view instanceof KsFeedAd) {
            boolean fitContainer = entry.spec.isFitContainer();
            // The feed view is created from the container's context, so the container must be
            // non-null here. extraInfo is not used.
            View ksView = ((KsFeedAd) entry.view).getFeedView(container.getContext());
            if (ksView != null) {
                // The white background is applied only when the SDK returned a view. A null view
                // is still passed on to attachView.
                ksView.setBackgroundColor(Color.WHITE);
            }
            return AdReporter.attachView(ksView, container, fitContainer);
        }
        return false;
    }

    // Vertical Native (Draw)
    @Override
    public boolean loadVerticalVideo(String placement, String unitId, AdCallback callback) {
        // The AdScene is built inside the try, so unlike the feed loader, any exception from
        // building it also yields false. No adNum is set for draw ads.
        final String requestId = HashUtil.hash(AppInfo.getUniqueId(AdManager.getApplication()) + System.currentTimeMillis());
        try {
            AdScene scene = new AdScene(toLong(unitId));
            KsAdSDK.getAdManager().loadDrawAd(scene, new DrawAdListener(placement, unitId, requestId, callback));
            AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "nativevertical_video", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles draw (vertical video) loads. It keeps the first returned ad and attaches click and
     * impression reporting to it.
     */
    private class DrawAdListener implements IAdRequestManager.DrawAdListener {
        private final String placement;
        private final String unitId;
        private final String requestId;
        private final AdCallback callback;

        DrawAdListener(String placement, String unitId, String requestId, AdCallback callback) {
            this.placement = placement;
            this.unitId = unitId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject ext = AdReporter.buildEvent(placement, unitId, requestId, "nativevertical_video", "failed");
            JsonUtil.put(ext, "code", code);
            JsonUtil.put(ext, "msg", msg);
            AdReporter.report("ks", ext);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
            if (list != null && !list.isEmpty()) {
                // Any ads after the first in the list are ignored.
                KsDrawAd ksDrawAd = list.get(0);
                DrawInteractionListener listener = new DrawInteractionListener();
                ksDrawAd.setAdInteractionListener(listener);
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "nativevertical_video", "loaded"));
                // The KsDrawAd itself becomes AdEntry.view, to be used by renderExpressView or
                // showVerticalVideo.
                if (callback != null) callback.onAdLoaded(ksDrawAd, placement, requestId);
            }
        }

        private class DrawInteractionListener implements KsDrawAd.AdInteractionListener {
            @Override
            public void onAdClicked() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "nativevertical_video", "clicked"));
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onAdShow() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "nativevertical_video", "impression"));
                if (callback != null) callback.onAdImpression();
            }
        }
    }

    @Override
    public boolean renderExpressView(AdEntry entry, ViewGroup container) {
        // Expects entry.view to be the KsDrawAd from loadVerticalVideo and entry.spec to be set.
        // The draw view is built from the application context, not from the container's.
        if (entry == null || entry.view == null) return false;
        Context ctx = AdManager.getApplication();
        View view = ((KsDrawAd) entry.view).getDrawView(ctx);
        boolean fitContainer = entry.spec.isFitContainer();
        return AdReporter.attachView(view, container, fitContainer);
    }

    @Override
    public boolean showVerticalVideo(AdEntry entry, Activity activity) {
        if (entry == null || entry.view == null) return false;
        // The entry is handed over through the static pendingAd field rather than through the
        // launch call. It is set before start, so it is in place when the activity opens, and a
        // later call overwrites it.
        TTNativeVerticalVideoActivity.pendingAd = entry;
        // Without an activity, the application context is used to start the vertical video
        // activity.
        TTNativeVerticalVideoActivity.start(activity == null ? AdManager.getApplication() : activity);
        return true;
    }

    // FullScreen
    @Override
    public boolean loadFullScreenVideo(String placement, String unitId, AdCallback callback) {
        final String requestId = HashUtil.hash(AppInfo.getUniqueId(AdManager.getApplication()) + System.currentTimeMillis());
        try {
            // A null ad manager or an SDK exception turns into false, and the callback is not
            // called.
            KsAdSDK.getAdManager().loadFullScreenVideoAd(new AdScene(toLong(unitId)), new FullScreenVideoListener(placement, unitId, requestId, callback));
            AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "fullscreen_video", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles full-screen video loads. Its nested listener turns play start, play end and page
     * dismiss into impression, complete and close.
     */
    private class FullScreenVideoListener implements IAdRequestManager.FullScreenVideoAdListener {
        private final String placement;
        private final String unitId;
        private final String requestId;
        private final AdCallback callback;

        FullScreenVideoListener(String placement, String unitId, String requestId, AdCallback callback) {
            this.placement = placement;
            this.unitId = unitId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject ext = AdReporter.buildEvent(placement, unitId, requestId, "fullscreen_video", "failed");
            JsonUtil.put(ext, "code", code);
            JsonUtil.put(ext, "msg", msg);
            AdReporter.report("ks", ext);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            if (list != null && !list.isEmpty()) {
                KsFullScreenVideoAd ad = list.get(0);
                FullScreenInteractionListener listener = new FullScreenInteractionListener();
                ad.setFullScreenVideoAdInteractionListener(listener);
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "fullscreen_video", "loaded"));
                if (callback != null) callback.onAdLoaded(ad, placement, requestId);
            }
        }

        private class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            @Override
            public void onAdClicked() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "fullscreen_video", "clicked"));
                if (callback != null) callback.onAdClicked();
            }

            /**
             * Dismissing the page is the only path to onAdClose for full-screen video. Skips and
             * play errors are neither reported nor forwarded.
             */
            @Override
            public void onPageDismiss() {
                if (callback != null) callback.onAdClose();
            }

            @Override
            public void onVideoPlayEnd() {
                // Completion is reported when playback ends, independently of whether the page is
                // later dismissed.
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "fullscreen_video", "complete"));
                if (callback != null) callback.onAdComplete();
            }

            @Override
            public void onVideoPlayStart() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "fullscreen_video", "impression"));
                if (callback != null) callback.onAdImpression();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }
        }
    }

    @Override
    public boolean showFullScreenVideo(AdEntry entry, Activity activity) {
        if (entry == null || entry.view == null) return false;
        // null is passed as the play config. A wrong entry type or an SDK exception both end in
        // false rather than propagating.
        try {
            ((KsFullScreenVideoAd) entry.view).showFullScreenVideoAd(activity, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // RewardVideo
    @Override
    public boolean loadRewardVideo(String placement, String unitId, AdCallback callback) {
        // Unlike the other loaders, this catch drops the exception without printing it, and simply
        // returns false.
        final String requestId = HashUtil.hash(AppInfo.getUniqueId(AdManager.getApplication()) + System.currentTimeMillis());
        try {
            AdScene scene = new AdScene(toLong(unitId));
            KsAdSDK.getAdManager().loadRewardVideoAd(scene, new RewardVideoListener(placement, unitId, requestId, callback));
            AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "rewarded_video", "request"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Handles rewarded video loads. The same request context is carried into the play events of
     * the loaded ad.
     */
    private class RewardVideoListener implements IAdRequestManager.RewardVideoAdListener {
        private final String placement;
        private final String unitId;
        private final String requestId;
        private final AdCallback callback;

        RewardVideoListener(String placement, String unitId, String requestId, AdCallback callback) {
            this.placement = placement;
            this.unitId = unitId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject ext = AdReporter.buildEvent(placement, unitId, requestId, "rewarded_video", "failed");
            JsonUtil.put(ext, "code", code);
            JsonUtil.put(ext, "msg", msg);
            AdReporter.report("ks", ext);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
            if (list != null && !list.isEmpty()) {
                KsRewardVideoAd ad = list.get(0);
                RewardInteractionListener listener = new RewardInteractionListener();
                // The interaction listener is attached before onAdLoaded, so playback events are
                // tracked from the first show on.
                ad.setRewardAdInteractionListener(listener);
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "rewarded_video", "loaded"));
                if (callback != null) callback.onAdLoaded(ad, placement, requestId);
            }
        }

        private class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
            @Override
            public void onAdClicked() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "rewarded_video", "clicked"));
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onPageDismiss() {
                if (callback != null) callback.onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onVideoPlayEnd() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "rewarded_video", "complete"));
                // The callback learns of completion only through this onAdComplete. Reward
                // verification below is not forwarded.
                if (callback != null) callback.onAdComplete();
            }

            @Override
            public void onVideoPlayStart() {
                AdReporter.report("ks", AdReporter.buildEvent(placement, unitId, requestId, "rewarded_video", "impression"));
                if (callback != null) callback.onAdImpression();
            }

            /**
             * Verification of the reward triggers nothing here, neither a report nor a callback.
             */
            @Override
            public void onRewardVerify() {
            }
        }
    }

    @Override
    public boolean showRewardVideo(AdEntry entry, Activity activity) {
        if (entry == null || entry.view == null) return false;
        // A new portrait-only config is built on each call and passed to the SDK together with the
        // activity.
        VideoPlayConfig config = new VideoPlayConfig.Builder().showLandscape(false).build();
        try {
            ((KsRewardVideoAd) entry.view).showRewardVideoAd(activity, config);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    // Stubs
    @Override
    public boolean loadBanner(String placement, String unitId, int refreshInterval, String adSize, int width, int height, AdCallback callback) {
        // Banners are not offered by this adapter. false tells the mediation layer that no request
        // was made.
        return false;
    }

    @Override
    public boolean renderNativeExpressInto(AdEntry entry, ViewGroup container) {
        // No content is rendered through this entry point for any entry.
        return false;
    }

    @Override
    public boolean loadFoxWall(String placement, String unitId, AdCallback callback) {
        // Wall ads are not requested, and the callback is never invoked.
        return false;
    }

    @Override
    public boolean destroyAd(AdEntry entry) {
        // Nothing is released for these ads, and false is returned for every entry.
        return false;
    }

    @Override
    public boolean loadInteraction(String placement, String unitId, int width, int height, AdCallback callback) {
        // Interaction ads are not requested. Width, height and the callback go unused.
        return false;
    }

    @Override
    public boolean renderExpressInto(AdEntry entry, ViewGroup container) {
        // Rendering into a container this way is not handled here, and false is returned.
        return false;
    }
}
