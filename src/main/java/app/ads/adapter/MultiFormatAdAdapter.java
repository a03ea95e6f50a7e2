/*
 * Drives one ad SDK across these formats: splash, custom splash, rewarded video, full-screen
 * video, interstitial, banner, native and vertical video. A load hashes the device id plus the
 * current milliseconds into a request id, builds an AdSlot and asks a new TTAdNative to load. It
 * reports a "request" event through AdReporter and returns true once the request is issued. The
 * outcome arrives later in a static nested listener, which reports each stage and forwards it to
 * AdCallback. Express formats must also render within 5 seconds under a CountdownTimer. Show,
 * render and destroy methods cast AdEntry.view back to the object onAdLoaded handed out.
 */
package app.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;
import cm.tt.cmmediationchina.view.TTNativeVerticalVideoActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdCallback;
import app.ads.model.AdEntry;
import app.ads.model.TtAdHolder;
import app.ads.mediation.event.ExpressAdEvents;
import ad.sdk.provider.AdReporter;
import ad.sdk.provider.TtAdHelper;
import lib.core.ServiceLocator;
import app.core.timer.CountdownTimer;
import app.core.timer.TimerCallback;
import app.core.util.AppInfo;
import lib.common.utils.DensityUtils;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * TT 广告源适配器：
 *   - 发起开屏、激励视频、全屏视频、插屏、Banner、信息流、竖版视频等广告请求；
 *   - 将 SDK 回调分发给 AdCallback，并通过 AdReporter 上报各阶段事件。
 */
public class MultiFormatAdAdapter extends BaseAdAdapter {

    /**
     * Source tag given to every AdReporter.report call, both by the adapter and by all nested
     * listeners, which read this static field directly rather than through an instance.
     */
    private static String sourceName = "tt"; // 广告源名称标识

    /**
     * The constructor only runs init, whose body is empty, so building an adapter touches no SDK
     * state; TtAdHelper.getTtAdManager is consulted only when a load runs.
     */
    public MultiFormatAdAdapter() {
        init();
    }

    /**
     * 检查该请求是否允许上报点击事件
     */
    public static boolean checkClickTrack(MultiFormatAdAdapter adapter, String requestId) {
        return adapter.isTrackingEnabled(requestId);
    }


    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public boolean loadRewardVideo(String placement, String adSlotId, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId)) return false;
        try {
            // The request id ties every later event of this load together; since it hashes device
            // id plus current milliseconds, two loads on one device within the same millisecond
            // share an id.
            String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
            Context ctx = AdManager.getApplication();
            // A new TTAdNative is created for each request, from the application context rather
            // than from any Activity.
            TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(ctx);
            AdSlot reward = new AdSlot.Builder()
                    .setCodeId(adSlotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(
                            DensityUtils.getScreenWidth(ctx),
                            DensityUtils.getScreenHeight(ctx)
                    )
                    .setRewardName("reward").setRewardAmount(1)
                    .setUserID(AppInfo.getDeviceId(ctx))
                    .setMediaExtra("media_extra").setOrientation(1)
                    .build();

            // The listener captures placement, slot id and request id now, because the SDK calls
            // it back later with only the ad or an error code.
            adNative.loadRewardVideoAd(reward, new RewardVideoLoadListener(this,placement,adSlotId,reqId,cb));
            AdReporter.report(sourceName, AdReporter.buildEvent(placement,adSlotId,reqId, "rewarded_video", "request"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean loadInteraction(String placement, String adSlotId, int width, int height, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId)) return false;
        String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
        TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(AdManager.getApplication());
        AdSlot inter = new AdSlot.Builder()
                .setCodeId(adSlotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();
        try {
            // InterstitialLoadListener starts the render timer and renders, so success here only
            // means the SDK accepted the request.
            adNative.loadInteractionExpressAd(inter, new InterstitialLoadListener(this, placement, adSlotId, reqId, cb));
            AdReporter.report(sourceName, AdReporter.buildEvent(placement,adSlotId, reqId, "interstitial", "request"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean showInterstitialActivity(AdEntry entry, Activity activity) {
        if (entry == null || entry.view == null) return false;
        return NativeInterstitialAdActivity.launch(
                AdManager.getApplication(),
                entry
        );
    }


    @Override
    public boolean loadFullScreenVideo(String placement, String adSlotId, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId)) return false;
        try {
            String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
            Context ctx = AdManager.getApplication();
            TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(ctx);
            AdSlot full = new AdSlot.Builder()
                    .setCodeId(adSlotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(
                            DensityUtils.getScreenWidth(ctx),
                            DensityUtils.getScreenHeight(ctx)
                    )
                    .setOrientation(1)
                    .build();
            AdReporter.report(sourceName, AdReporter.buildEvent(placement, adSlotId, reqId, "fullscreen_video", "request"));
            adNative.loadFullScreenVideoAd(full, new FullScreenLoadListener(this, placement, adSlotId, reqId, cb));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean showFullScreenVideo(AdEntry entry, Activity activity) {
        if (entry != null && entry.view != null) {
            try {
                TTFullScreenVideoAd ad = (TTFullScreenVideoAd) entry.view;
                ad.showFullScreenVideoAd(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean showRewardVideo(AdEntry entry, Activity activity) {
        if (entry != null && entry.view != null) {
            try {
                TTRewardVideoAd ad = (TTRewardVideoAd) entry.view;
                ad.showRewardVideoAd(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean destroyAd(AdEntry entry) {
        if (entry != null && entry.view != null) {
            if (entry.view instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) entry.view).destroy();
            } else if (entry.view instanceof TtAdHolder) {
                ((TtAdHolder) entry.view).ttAd.destroy();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean loadSplash(Activity activity, ViewGroup container, String placement, String adSlotId, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId) || container == null) return false;
        try {
            Context ctx = AdManager.getApplication();
            String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
            TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(ctx);

            AdSlot s = new AdSlot.Builder()
                    .setCodeId(adSlotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(
                            DensityUtils.getScreenWidth(ctx),
                            DensityUtils.getScreenHeight(ctx)
                    )
                    .build();
            // The listener keeps a reference to container, which therefore has to stay usable
            // until the load answers.
            TTAdNative.SplashAdListener listener = new SplashLoadListener(this, placement, adSlotId, reqId, cb, container);

            // The request event is reported only after this call returns without throwing.
            adNative.loadSplashAd(s, listener, 3000);

            AdReporter.report(sourceName, AdReporter.buildEvent(placement, adSlotId, reqId, "splash", "request"));
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    @Override
    public boolean loadCustomSplash(String placement, String adSlotId, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId)) return false;
        try {
            String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
            Context ctx = AdManager.getApplication();
            TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(ctx);

            AdSlot s = new AdSlot.Builder()
                    .setCodeId(adSlotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(
                            DensityUtils.getScreenWidth(ctx),
                            DensityUtils.getScreenHeight(ctx)
                    )
                    .build();
            TTAdNative.SplashAdListener listener = new CustomSplashLoadListener(this, placement, adSlotId, reqId, cb);

            adNative.loadSplashAd(s, listener, 3000);

            AdReporter.report(sourceName, AdReporter.buildEvent(placement, adSlotId, reqId, "custom_splash", "request"));
            return true;
        } catch (Exception e) {

            return false;
        }
    }


    @Override
    public boolean loadVerticalVideo(String placement, String adSlotId, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId)) return false;

        String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());

        Context ctx = AdManager.getApplication();
        TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(ctx);
        int w = DensityUtils.getScreenWidth(ctx);
        int h = DensityUtils.getScreenHeight(ctx);

        AdSlot s = new AdSlot.Builder()
                .setCodeId(adSlotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(w, h)
                .setExpressViewAcceptedSize(
                        DensityUtils.px2dip(ctx, w),
                        DensityUtils.px2dip(ctx, h)
                )
                .setAdCount(1)
                .build();
        try {
            adNative.loadExpressDrawFeedAd(s, new VerticalVideoLoadListener(this, placement, adSlotId, reqId, cb));
            AdReporter.report(sourceName, AdReporter.buildEvent(placement, adSlotId, reqId, "nativevertical_video", "request"));
            return true;
        } catch (Exception t) {

            return false;
        }
    }

    @Override
    public boolean showVerticalVideo(AdEntry entry, Activity activity) {
        if (entry == null || entry.view == null) return false;
        // The entry reaches the player activity through a static field, so it has to be set before
        // start launches the activity; a second call overwrites it.
        TTNativeVerticalVideoActivity.pendingAd = entry;
        // Without an Activity, the application context is used to start the player.
        TTNativeVerticalVideoActivity.start(
                activity == null ? AdManager.getApplication() : activity
        );
        return true;
    }

    @Override
    public boolean loadBanner(String placement, String adSlotId, int slideInterval, String adSize, int width, int height, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId)) return false;
        String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
        TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(AdManager.getApplication());
        AdSlot banner = new AdSlot.Builder()
                .setCodeId(adSlotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, sizeToHeight(adSize))
                .build();
        try {
            adNative.loadBannerExpressAd(banner, new BannerLoadListener(this, placement, adSlotId, reqId, adSize, cb, slideInterval));
            JSONObject event = AdReporter.buildEvent(placement, adSlotId, reqId, "banner", "request");
            JsonUtil.put(event, "size", adSize);
            AdReporter.report(sourceName, event);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps a banner size name to an image height in pixels: "large" gives 400, "middle" gives 260,
     * and "small", any unknown name, null or empty give 150. The isEmpty check must come first,
     * because a switch on a null String throws NullPointerException.
     */
    public final int sizeToHeight(String adSize) {
        if (TextUtils.isEmpty(adSize)) return 150;
        switch (adSize) {
            case "large":
                return 400;
            case "middle":
                return 260;
            case "small":
            default:
                return 150;
        }
    }

    @Override
    public boolean loadNativeExpress(String placement, String adSlotId, int w, int h, AdCallback cb) {
        if (TextUtils.isEmpty(adSlotId)) return false;
        String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
        TTAdNative adNative = TtAdHelper.getTtAdManager().createAdNative(AdManager.getApplication());
        AdSlot nativeSlot = new AdSlot.Builder()
                .setCodeId(adSlotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(w, h)
                .setAdCount(1)
                .build();
        try {
            adNative.loadNativeExpressAd(nativeSlot, new NativeExpressLoadListener(this, placement, adSlotId, reqId, cb));
            AdReporter.report(sourceName, AdReporter.buildEvent(placement, adSlotId, reqId, "native", "request"));
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }


    @Override
    public boolean renderExpressInto(AdEntry item, ViewGroup target) {
        if (item != null && item.view != null && item.spec != null && item.view instanceof TtAdHolder) {
            boolean fitContainer = item.spec.isFitContainer();
            return AdReporter.attachView(((TtAdHolder) item.view).ttAd.getExpressAdView(), target, fitContainer);
        }
        return false;
    }

    @Override
    public boolean renderViewInto(AdEntry item, ViewGroup target) {
        if (item != null && item.view != null && item.spec != null && item.view instanceof View) {
            boolean fitContainer = item.spec.isFitContainer();
            return AdReporter.attachView((View) item.view, target, fitContainer);
        }
        return false;
    }

    @Override
    public boolean renderNativeExpressInto(AdEntry item, ViewGroup target) {
        if (item != null && item.view != null && item.spec != null && item.view instanceof TTNativeExpressAd) {
            boolean fitContainer = item.spec.isFitContainer();
            return AdReporter.attachView(((TTNativeExpressAd) item.view).getExpressAdView(), target, fitContainer);
        }
        return false;
    }

    @Override
    public boolean renderExpressWithBundle(AdEntry item, ViewGroup target, @Nullable Bundle params) {
        if (item != null && item.view != null && item.spec != null && item.view instanceof TTNativeExpressAd) {
            boolean fitContainer = item.spec.isFitContainer();
            return AdReporter.attachView(((TTNativeExpressAd) item.view).getExpressAdView(), target, fitContainer);
        }
        return false;
    }

    @Override
    public boolean renderExpressView(AdEntry item, ViewGroup target) {
        if (item != null && item.view != null) {
            TTNativeExpressAd nativeExpressAd = (TTNativeExpressAd) item.view;
            View expressAdView = nativeExpressAd.getExpressAdView();
            boolean fitContainer = item.spec.isFitContainer();
            return AdReporter.attachView(expressAdView, target, fitContainer);
        }
        return false;
    }

    /**
     * Returns true for every request id, so each click callback in the nested listeners reports a
     * "clicked" event.
     */
    public final boolean isTrackingEnabled(String requestId) {
        return true;
    }

    public final void init() {
    }

    @Override
    public boolean loadUnsupportedAd(String placement, String adPointID, AdCallback adCallback) {
        return false;
    }


    /**
     * 激励视频交互监听
     */
    static class RewardVideoInteraction implements TTRewardVideoAd.RewardAdInteractionListener {
        private final RewardVideoLoadListener parent;

        RewardVideoInteraction(RewardVideoLoadListener parent) {
            this.parent = parent;

        }

        @Override
        public void onVideoComplete() {
            // The complete event is reported before onAdComplete runs, so it is sent even if the
            // callback throws.
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "rewarded_video", "complete"));
            if (parent.callback != null) parent.callback.onAdComplete();
        }

        @Override
        public void onAdVideoBarClick() {
            if (checkClickTrack(parent.adapter, parent.requestId)) {
                AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "rewarded_video", "clicked"));
            }
            if (parent.callback != null) parent.callback.onAdClicked();

        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onAdShow() {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "rewarded_video", "impression"));
            // Impression is reported when the SDK says the ad is shown, not when showRewardVideo
            // is called.
            if (parent.callback != null) parent.callback.onAdImpression();
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int i, String s) {
        }

        @Override
        public void onAdClose() {
            // Close is forwarded without a report; no close event is sent for any format in this
            // class.
            if (parent.callback != null) parent.callback.onAdClose();
        }
    }

    /**
     * 激励视频加载监听
     */
    static class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final MultiFormatAdAdapter adapter;


        RewardVideoLoadListener(MultiFormatAdAdapter adapter, String placement, String slotId, String requestId, AdCallback callback) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = slotId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onError(int code, String msg) {
            // A failed event carries the SDK code and message, and the same code goes to
            // onAdFailed.
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "rewarded_video", "failed");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            // A null ad produces neither an event nor a callback, so the caller gets no result for
            // this request.
            if (ttRewardVideoAd != null) {
                // The interaction listener is attached before the ad is handed out, so events from
                // a later showRewardVideo reach RewardVideoInteraction.
                ttRewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteraction(this));

                AdReporter.report(sourceName, AdReporter.buildEvent(placement, slotId, requestId, "rewarded_video", "loaded"));

                // The raw TTRewardVideoAd is handed out; showRewardVideo later casts entry.view
                // back to this type.
                if (callback != null) callback.onAdLoaded(ttRewardVideoAd, placement, requestId);
            }
        }
    }

    /**
     * 全屏视频交互监听
     */
    static class FullScreenInteraction implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        final FullScreenLoadListener parent;

        public FullScreenInteraction(FullScreenLoadListener fullScreenLoadListener) {
            this.parent = fullScreenLoadListener;
        }

        @Override
        public void onAdShow() {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "fullscreen_video", "impression"));
            if (parent.callback != null) parent.callback.onAdImpression();
        }

        @Override
        public void onAdVideoBarClick() {
            if (checkClickTrack(parent.adapter, parent.requestId)) {
                AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "fullscreen_video", "clicked"));
            }
            if (parent.callback != null) parent.callback.onAdClicked();
        }

        @Override
        public void onAdClose() {
            if (parent.callback != null) parent.callback.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "fullscreen_video", "complete"));
            if (parent.callback != null) parent.callback.onAdComplete();
        }

        @Override
        public void onSkippedVideo() {
        }
    }

    /**
     * 开屏广告交互监听
     */
    static class SplashAdInteraction implements TTSplashAd.AdInteractionListener {
        final SplashLoadListener parent;

        SplashAdInteraction(SplashLoadListener parent) {
            this.parent = parent;
        }

        @Override
        public void onAdClicked(View view, int i) {
            if (checkClickTrack(parent.adapter, parent.requestId)) {
                AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "splash", "clicked"));
            }
            if (parent.callback != null) parent.callback.onAdClicked();
            // 延迟关闭开屏
            CountdownTimer timer = ServiceLocator.getInstance().createInstance(CountdownTimer.class);
            timer.start(1000, 0, new SplashCloseDelayListener(this));

        }

        @Override
        public void onAdShow(View view, int i) {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "splash", "impression"));
            if (parent.callback != null) parent.callback.onAdImpression();
        }

        @Override
        public void onAdSkip() {
            if (parent.callback != null) parent.callback.onAdClose();
        }

        @Override
        public void onAdTimeOver() {
            if (parent.callback != null) parent.callback.onAdClose();
        }
    }

    /**
     * Load result for one full-screen request, built like RewardVideoLoadListener;
     * FullScreenInteraction reads its fields.
     */
    static class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {

        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final MultiFormatAdAdapter adapter;


        public FullScreenLoadListener(MultiFormatAdAdapter adapter, String placement, String adSlotId, String reqId, AdCallback cb) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = adSlotId;
            this.requestId = reqId;
            this.callback = cb;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "fullscreen_video", "failed");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            // A null ad gives no event and no callback. Otherwise the listener is attached, loaded
            // is reported, and then the raw ad goes to onAdLoaded for showFullScreenVideo to cast
            // back.
            if (ttFullScreenVideoAd != null) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteraction(this));
                AdReporter.report(sourceName, AdReporter.buildEvent(placement, slotId, requestId, "fullscreen_video", "loaded"));
                if (callback != null) callback.onAdLoaded(ttFullScreenVideoAd, placement, requestId);
            }
        }

        @Override
        public void onFullScreenVideoCached() {
        }
    }

    /**
     * Load result for a splash drawn into the container given to loadSplash; onTimeout is empty,
     * so expiry of the load produces no event here.
     */
    static class SplashLoadListener implements TTAdNative.SplashAdListener {

        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final ViewGroup container;
        private final MultiFormatAdAdapter adapter;

        SplashLoadListener(MultiFormatAdAdapter adapter, String placement, String adSlotId, String reqId, AdCallback cb, ViewGroup container) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = adSlotId;
            this.requestId = reqId;
            this.callback = cb;
            this.container = container;
        }

        @MainThread
        @Override
        public void onTimeout() {
        }

        @MainThread
        @Override
        public void onError(int code, String msg) {

            // Load errors are reported as "splash" "failed" with code and message, then forwarded
            // as onAdFailed with the same code.
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "splash", "failed");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @MainThread
        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null ad, container or splash view returns silently: nothing is reported, and the
            // callback gets neither loaded nor failed.
            if (ttSplashAd == null) return;
            if (container == null) return;
            // 必须要有 splashView，不然不出现广告
            View splashView = ttSplashAd.getSplashView();
            if (splashView == null) {
                return;
            }
            AdReporter.report(sourceName, AdReporter.buildEvent(placement, slotId, requestId, "splash", "loaded"));

            // onAdLoaded receives null because this method places the view itself, and the call
            // happens before the view is added to the container.
            if (callback != null) callback.onAdLoaded(null, placement, requestId);
            // Clearing the container first leaves the splash view as its only child.
            container.removeAllViews();
            container.addView(splashView);
            // 设置开屏广告交互监听
            ttSplashAd.setSplashInteractionListener(new SplashAdInteraction(this));
        }
    }

    /**
     * Load result for a splash the caller places itself. Timeouts and errors both become
     * "custom_splash" "failed" events; a timeout uses code -1 and the message "time out".
     */
    static class CustomSplashLoadListener implements TTAdNative.SplashAdListener {
        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final MultiFormatAdAdapter adapter;

        CustomSplashLoadListener(MultiFormatAdAdapter adapter, String placement, String adSlotId, String reqId, AdCallback cb) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = adSlotId;
            this.requestId = reqId;
            this.callback = cb;
        }

        @MainThread
        @Override
        public void onTimeout() {
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "custom_splash", "failed");
            JsonUtil.put(event, "msg", "time out");
            AdReporter.report(sourceName, event);
            // -1 is also the code the express render timers report on their own expiry.
            if (callback != null) callback.onAdFailed(-1);
        }

        @MainThread
        @Override
        public void onError(int code, String msg) {
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "custom_splash", "failed");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @MainThread
        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null ad or splash view returns with no report and no callback.
            if (ttSplashAd == null) return;
            // 必须要有 splashView，不然不出现广告
            View splashView = ttSplashAd.getSplashView();
            if (splashView == null) {
                return;
            }
            AdReporter.report(sourceName, AdReporter.buildEvent(placement, slotId, requestId, "custom_splash", "loaded"));
            // The splash View is the loaded object, which renderViewInto can attach later.
            if (callback != null) callback.onAdLoaded(splashView, placement, requestId);

            // Called after the view is handed out; interaction events then go to
            // CustomSplashInteraction.
            ttSplashAd.setNotAllowSdkCountdown();
            // 设置开屏广告交互监听
            ttSplashAd.setSplashInteractionListener(new CustomSplashInteraction(this));
        }
    }

    /**
     * Load result for one draw-style video: takes the first ad, allows its video to be
     * interrupted, starts the render timer, then renders. Results reach the callback only through
     * VerticalVideoInteraction.
     */
    static class VerticalVideoLoadListener implements TTAdNative.NativeExpressAdListener {

        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final MultiFormatAdAdapter adapter;


        // Set once the render timeout has reported a failure; a later render result is dropped.
        private boolean timedOut;

        VerticalVideoLoadListener(MultiFormatAdAdapter adapter, String placement, String adSlotId, String reqId, AdCallback cb) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = adSlotId;
            this.requestId = reqId;
            this.callback = cb;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "nativevertical_video", "failed");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list does nothing, so no failure is reported; any ads after the
            // first are ignored.
            if (list != null && !list.isEmpty()) {
                TTNativeExpressAd ad = list.get(0);
                ad.setCanInterruptVideoPlay(true);
                // 5 s hard-stop
                CountdownTimer timer = ServiceLocator.getInstance().createInstance(CountdownTimer.class);
                // If neither render callback arrives within 5000 ms, the timeout is reported
                // through onError as a failure with code -1. VerticalVideoInteraction stops this
                // timer on render success or render failure, and drops a result that comes later.
                timer.start(5000, 0, elapsedMillis -> { timedOut = true; onError(-1, "timer out"); });

                // The listener is attached before render, so both render callbacks, which stop the
                // timer, reach it.
                ad.setExpressInteractionListener(new VerticalVideoInteraction(this, timer, ad));
                ad.render();
            }
        }
    }

    /**
     * Banner 广告加载监听
     */
    static class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final String size;
        private final int slideInterval;
        private final MultiFormatAdAdapter adapter;


        // Set once the render timeout has reported a failure; a later render result is dropped.
        private boolean timedOut;

        BannerLoadListener(MultiFormatAdAdapter adapter, String placement, String slotId, String requestId, String size, AdCallback callback, int slideInterval) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = slotId;
            this.requestId = requestId;
            this.size = size;
            this.callback = callback;
            this.slideInterval = slideInterval;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "banner", "failed");
            // Every banner failure, including the timer's -1, carries size next to code and
            // message.
            JsonUtil.put(event, "size", size);
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list returns with nothing reported; only the first ad is used.
            if (list == null || list.size() == 0) return;
            TTNativeExpressAd ad = list.get(0);
            // slideInterval is in seconds and is applied only within 30 to 120, converted to
            // milliseconds: 45 becomes 45000, while 20 or 150 leaves the ad's own setting
            // unchanged.
            if(slideInterval>=30&&slideInterval<=120){
                ad.setSlideIntervalTime(slideInterval*1000);
            }
            CountdownTimer timer = ServiceLocator.getInstance().createInstance(CountdownTimer.class);
            // If the 5000 ms pass first, timedOut is set and onError reports failure -1;
            // BannerInteraction stops the timer on either render result.
            timer.start(5 * 1000, 0, elapsedMillis -> { timedOut = true; onError(-1, "timer out"); });

            ad.setExpressInteractionListener(new BannerInteraction(this, timer, ad));

            ad.render();
        }
    }

    /**
     * Load result for native express ads. Unlike the other express listeners, it renders every ad
     * in the list, each with its own timer and NativeExpressInteraction. One load can therefore
     * call onAdLoaded or onAdFailed several times.
     */
    static class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {

        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final MultiFormatAdAdapter adapter;

        // Set once the render timeout has reported a failure; a later render result is dropped.
        private boolean timedOut;

        NativeExpressLoadListener(MultiFormatAdAdapter adapter, String placement, String slotId, String requestId, AdCallback callback) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = slotId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "native", "failed");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // 防空保护
            if (list == null || list.isEmpty() || list.get(0) == null) return;

            // 逐条渲染返回的所有广告
            for (TTNativeExpressAd ad : list) {
                // A "get" event is reported for each ad before its render starts.
                AdReporter.report(sourceName, AdReporter.buildEvent(placement, slotId, requestId, "native", "get"));
                // 5 s hard-stop
                CountdownTimer timer = ServiceLocator.getInstance().createInstance(CountdownTimer.class);
                // Every timer of one batch sets the same timedOut flag. Once any ad times out,
                // render results of all ads from this load are dropped, while each timer not yet
                // stopped still reports its own -1 failure.
                timer.start(5 * 1000, 0, elapsedMillis -> { timedOut = true; onError(-1, "timer out"); });

                ad.setExpressInteractionListener(new NativeExpressInteraction(this, timer, ad));
                ad.render();
            }
        }
    }

    /**
     * Events for one native ad; the parent's timedOut flag decides whether a render result still
     * counts.
     */
    static class NativeExpressInteraction implements TTNativeExpressAd.ExpressAdInteractionListener {

        private final NativeExpressLoadListener parent;
        private final CountdownTimer timer;
        private final TTNativeExpressAd ad;

        NativeExpressInteraction(NativeExpressLoadListener parent, CountdownTimer timer, TTNativeExpressAd ad) {
            this.parent = parent;
            this.timer = timer;
            this.ad = ad;
        }

        @Override
        public void onAdClicked(View view, int i) {
            if (checkClickTrack(parent.adapter, parent.requestId)) {
                AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "native", "clicked"));
            }
            if (parent.callback != null) parent.callback.onAdClicked();

        }

        @Override
        public void onAdShow(View view, int i) {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "native", "impression"));
            if (parent.callback != null) parent.callback.onAdImpression();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // Stopping the timer first prevents a later expiry from reporting a second failure for
            // an ad that already has a render result.
            timer.stop();
            if (parent.timedOut) return;
            JSONObject event = AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "native", "render_fail");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);

            // code is the render error code from the SDK.
            if (parent.callback != null) parent.callback.onAdFailed(code);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            timer.stop();
            if (parent.timedOut) return;
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "native", "loaded"));

            // The bare TTNativeExpressAd is handed out, the form renderNativeExpressInto and
            // destroyAd accept.
            if (parent.callback != null)
                parent.callback.onAdLoaded(ad, parent.placement, parent.requestId);
        }
    }

    /**
     * Events for one interstitial: render results settle the load under InterstitialLoadListener's
     * timer, and onAdDismiss is the close signal.
     */
    static class InterstitialInteraction implements TTNativeExpressAd.AdInteractionListener {
        private final InterstitialLoadListener parent;
        private final CountdownTimer timer;
        private final TTNativeExpressAd ad;

        InterstitialInteraction(InterstitialLoadListener parent, CountdownTimer timer, TTNativeExpressAd ad) {
            this.parent = parent;
            this.timer = timer;
            this.ad = ad;
        }

        @Override
        public void onAdClicked(View view, int i) {
            if (checkClickTrack(parent.adapter, parent.requestId)) {
                AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "interstitial", "clicked"));
            }
            if (parent.callback != null) parent.callback.onAdClicked();

        }

        @Override
        public void onAdShow(View view, int i) {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "interstitial", "impression"));
            if (parent.callback != null) parent.callback.onAdImpression();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            timer.stop();
            if (parent.timedOut) return;
            JSONObject event = AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "interstitial", "render_fail");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (parent.callback != null) parent.callback.onAdFailed(code);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            timer.stop();
            if (parent.timedOut) return;
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "interstitial", "loaded"));
            // The ad is wrapped in a TtAdHolder together with this listener, the form that
            // renderExpressInto, destroyAd and showInterstitialActivity work with.
            if (parent.callback != null)
                parent.callback.onAdLoaded(new TtAdHolder(ad, this), parent.placement, parent.requestId);
        }

        @Override
        public void onAdDismiss() {
            if (parent.callback != null) parent.callback.onAdClose();
        }
    }

    /**
     * Load result for one interstitial; only the first ad in the list is used.
     */
    static class InterstitialLoadListener implements TTAdNative.NativeExpressAdListener {
        private final String placement;
        private final String slotId;
        private final String requestId;
        private final AdCallback callback;
        private final MultiFormatAdAdapter adapter;


        // Set once the render timeout has reported a failure; a later render result is dropped.
        private boolean timedOut;

        InterstitialLoadListener(MultiFormatAdAdapter adapter, String placement, String slotId, String requestId, AdCallback callback) {
            this.adapter = adapter;
            this.placement = placement;
            this.slotId = slotId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String msg) {
            JSONObject event = AdReporter.buildEvent(placement, slotId, requestId, "interstitial", "failed");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);
            if (callback != null) callback.onAdFailed(code);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list != null && !list.isEmpty()) {
                // The timer starts before the interaction listener is set and before the "get"
                // report, so the 5000 ms also covers that work.
                CountdownTimer timer = ServiceLocator.getInstance().createInstance(CountdownTimer.class);
                timer.start(5000, 0, elapsedMillis -> { timedOut = true; onError(-1, "timer out"); });

                TTNativeExpressAd ad = list.get(0);

                ad.setExpressInteractionListener(new InterstitialInteraction(this, timer, ad));
                // "get" marks an ad received, unlike "loaded", which waits for a successful
                // render.
                AdReporter.report(sourceName, AdReporter.buildEvent(placement, slotId, requestId, "interstitial", "get"));

                ad.render();
            }
        }
    }

    /**
     * Events for one banner; each report adds the banner size.
     */
    static class BannerInteraction implements TTNativeExpressAd.ExpressAdInteractionListener {
        private final BannerLoadListener parent;
        private final CountdownTimer timer;
        private final TTNativeExpressAd ad;

        BannerInteraction(BannerLoadListener parent, CountdownTimer timer, TTNativeExpressAd ad) {
            this.parent = parent;
            this.timer = timer;
            this.ad = ad;
        }

        @Override
        public void onAdClicked(View view, int i) {

            if (checkClickTrack(parent.adapter, parent.requestId)) {
                JSONObject event = AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "banner", "clicked");
                JsonUtil.put(event, "size", parent.size);
                AdReporter.report(sourceName, event);
            }
            if (parent.callback != null) parent.callback.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int i) {
            JSONObject event = AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "banner", "impression");
            JsonUtil.put(event, "size", parent.size);
            AdReporter.report(sourceName, event);
            if (parent.callback != null) parent.callback.onAdImpression();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            timer.stop();
            if (parent.timedOut) return;
            // A render failure is reported as "failed", the same event name as load errors, rather
            // than the "render_fail" the other express formats use.
            JSONObject event = AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "banner", "failed");
            JsonUtil.put(event, "size", parent.size);
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);

            if (parent.callback != null) parent.callback.onAdFailed(code);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            timer.stop();
            if (parent.timedOut) return;
            JSONObject event = AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "banner", "loaded");
            JsonUtil.put(event, "size", parent.size);
            AdReporter.report(sourceName, event);
            // The bare TTNativeExpressAd is handed out, so renderNativeExpressInto,
            // renderExpressView and destroyAd can take it.
            if (parent.callback != null)
                parent.callback.onAdLoaded(ad, parent.placement, parent.requestId);
        }
    }

    /**
     * Events for one vertical video, received through ExpressAdEvents; its onClose is the only
     * path to onAdClose for this format.
     */
    static class VerticalVideoInteraction implements ExpressAdEvents {
        private final VerticalVideoLoadListener parent;
        private final CountdownTimer timer;
        private final TTNativeExpressAd ad;

        VerticalVideoInteraction(VerticalVideoLoadListener parent, CountdownTimer timer, TTNativeExpressAd ad) {
            this.parent = parent;
            this.timer = timer;
            this.ad = ad;
        }

        @Override
        public void onClose() {
            if (parent.callback != null) parent.callback.onAdClose();

        }

        @Override
        public void onAdShow(View view, int i) {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "nativevertical_video", "impression"));
            if (parent.callback != null) parent.callback.onAdImpression();

        }

        @Override
        public void onAdClicked(View view, int i) {

            if (checkClickTrack(parent.adapter, parent.requestId)) {
                AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "nativevertical_video", "clicked"));
            }
            if (parent.callback != null) parent.callback.onAdClicked();
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            timer.stop();
            if (parent.timedOut) return;
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "nativevertical_video", "loaded"));
            // Wrapping in TtAdHolder lets renderExpressInto and destroyAd reach the SDK ad through
            // ttAd.
            TtAdHolder holder = new TtAdHolder(ad, this);
            if (parent.callback != null) {
                parent.callback.onAdLoaded(holder, parent.placement, parent.requestId);
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            timer.stop();
            if (parent.timedOut) return;
            JSONObject event = AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "nativevertical_video", "render_fail");
            JsonUtil.put(event, "code", code);
            JsonUtil.put(event, "msg", msg);
            AdReporter.report(sourceName, event);

            if (parent.callback != null) parent.callback.onAdFailed(code);
        }
    }

    /**
     * 开屏被点击一秒后通知关闭
     */
    static class SplashCloseDelayListener implements TimerCallback {
        private final SplashAdInteraction parent;

        SplashCloseDelayListener(SplashAdInteraction parent) {
            this.parent = parent;
        }


        @Override
        public void onComplete(long elapsedMillis) {
            if (parent.parent.callback != null) {
                parent.parent.callback.onAdClose();
            }
        }
    }

    /**
     * Events for a caller-placed splash, mirroring SplashAdInteraction with "custom_splash"
     * reports but no delayed close after a click, so only skip and time over call onAdClose.
     */
    static class CustomSplashInteraction implements TTSplashAd.AdInteractionListener {
        private final CustomSplashLoadListener parent;

        CustomSplashInteraction(CustomSplashLoadListener parent) {
            this.parent = parent;
        }


        @Override
        public void onAdClicked(View view, int i) {
            if (checkClickTrack(parent.adapter, parent.requestId)) {
                AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "custom_splash", "clicked"));
            }
            if (parent.callback != null) parent.callback.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int i) {
            AdReporter.report(sourceName, AdReporter.buildEvent(parent.placement, parent.slotId, parent.requestId, "custom_splash", "impression"));
            if (parent.callback != null) parent.callback.onAdImpression();
        }

        @Override
        public void onAdSkip() {
            if (parent.callback != null) parent.callback.onAdClose();
        }

        @Override
        public void onAdTimeOver() {
            if (parent.callback != null) parent.callback.onAdClose();
        }
    }

}
