/*
 * Connects the com.qq.e ad SDK to the BaseAdAdapter contract for splash, banner, full-screen
 * video, rewarded video, native express and native interstitial ads. Each load method checks its
 * inputs, hashes the app key plus the current time into a requestId, builds an SDK object with a
 * listener, starts the load and reports a "request" event. Listeners report loaded, failed,
 * impression, clicked or complete events to AdReporter under "gdt" and, in most handlers, forward
 * them to the AdCallback, handing the loaded object over through onAdLoaded. Render, show and
 * destroy methods take it back as AdEntry.view, and most of them cast it to the type its load
 * produced.
 */
package app.ads.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ads.AdManager;
import app.ads.model.AdEntry;
import app.ads.model.NativeAdHolder;

import app.core.util.AppInfo;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;
import app.ads.mediation.core.api.AdCallback;
import app.ads.mediation.core.api.NativeAdListener;
import ad.sdk.provider.AdReporter;

import java.util.List;

import org.json.JSONObject;

/**
 * gdt 广告
 *
 */
public class GdtAdapter extends BaseAdAdapter {

    /**
     * init has an empty body, so construction does no SDK setup.
     */
    public GdtAdapter() {
        init();
    }


    @Override
    public String getSourceName() {
        // The same literal is the source in every AdReporter.report call below and the tag set on
        // native express views.
        return "gdt";
    }

    /**
     * Empty; the constructor calls it, and being final it cannot be overridden by a subclass.
     */
    public final void init() {}

    @Override
    public boolean loadFullScreenVideo(final String placement, final String posId, final AdCallback callback) {
        // The interstitial object is built on AdManager.activity rather than a passed Activity. A
        // null activity or an empty posId stops the load before any requestId is made or any event
        // is reported.
        if (TextUtils.isEmpty(posId) || AdManager.activity == null) {
            return false;
        }
        // The app key with the millisecond clock appended is hashed into one id. The listener
        // captures it, so every event of this load carries the same requestId.
        final String requestId = HashUtil.hash(AppInfo.getAppKey(AdManager.getApplication()) + System.currentTimeMillis());

        // The one-element array lets the anonymous listener refer to the object still being
        // constructed. iad[0] is assigned before loadFullScreenAD starts the load, so the
        // callbacks see it set.
        final UnifiedInterstitialAD[] iad = new UnifiedInterstitialAD[1];
        iad[0] = new UnifiedInterstitialAD(AdManager.activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // On receipt the interstitial object itself goes to onAdLoaded;
                // showFullScreenVideo and destroyAd expect it back as entry.view.
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "fullscreen_video", "loaded")
                );
                if (callback != null) {
                    callback.onAdLoaded(iad[0], placement, requestId);
                }
            }

            // Caching is not waited for: onAdLoaded has already fired from onADReceive.
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A failure event carries the SDK's code and msg on top of the standard fields;
                // the callback gets only the numeric code.
                JSONObject event = AdReporter.buildEvent(placement, posId, requestId, "fullscreen_video", "failed");
                JsonUtil.put(event, "code", adError.getErrorCode());
                JsonUtil.put(event, "msg", adError.getErrorMsg());
                AdReporter.report("gdt", event);

                if (callback != null) {
                    callback.onAdFailed(adError.getErrorCode());
                }
            }

            // Opening and leaving the app are neither reported nor forwarded.
            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                // Exposure is reported as "impression" and forwarded as onAdImpression.
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "fullscreen_video", "impression")
                );
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onADClicked() {
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "fullscreen_video", "clicked")
                );
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            // Close reaches the callback without a report. No format in this class reports a close
            // event.
            @Override
            public void onADClosed() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });

        try {
            // The video starts muted. The option is applied before loadFullScreenAD starts the
            // load.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .build();
            iad[0].setVideoOption(option);
            iad[0].loadFullScreenAD();
            // "request" is reported only after the load call returns without throwing. If any step
            // above throws, nothing is reported and false is returned.
            AdReporter.report(
                    "gdt",
                    AdReporter.buildEvent(placement, posId, requestId, "fullscreen_video", "request")
            );
            return true;
        } catch (Exception e) {

        }
        // Reached when building the option or loading throws. The exception is dropped and the
        // caller gets false.
        return false;
    }

    @Override
    public boolean loadSplash(Activity activity, ViewGroup viewGroup,
                           final String placement, final String posId, final AdCallback callback) {

        // Unlike the full-screen path, splash uses the passed activity, not AdManager.activity.
        // viewGroup is not checked here.
        if (activity == null || TextUtils.isEmpty(posId)) {
            return false;
        }
        final String requestId = HashUtil.hash(AppInfo.getAppKey(AdManager.getApplication()) + System.currentTimeMillis());

        SplashAD splashAD = new SplashAD(activity, posId, new SplashADListener() {
            @Override
            public void onADPresent() {
                // onADPresent is reported as "loaded" but forwarded as onAdImpression. The
                // separate onADExposure below reports "impression" without calling back, so a
                // shown splash yields one impression callback.
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "splash", "loaded")
                );
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onADClicked() {

                // isClickEnabled returns true for every id, so the click is always reported. The
                // callback runs whatever the check returns.
                if (isClickEnabled(requestId)) {
                    AdReporter.report(
                            "gdt",
                            AdReporter.buildEvent(placement, posId, requestId, "splash", "clicked")
                    );
                }
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                // Dismissal is forwarded as onAdClose without a report.
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Failure is reported with the SDK code and msg and forwarded as onAdFailed with
                // the code alone.
                JSONObject event = AdReporter.buildEvent(placement, posId, requestId, "splash", "failed");
                JsonUtil.put(event, "code", adError.getErrorCode());
                JsonUtil.put(event, "msg", adError.getErrorMsg());
                AdReporter.report("gdt", event);

                if (callback != null) {
                    callback.onAdFailed(adError.getErrorCode());
                }
            }

            @Override
            public void onADExposure() {
                // Reported only. The callback already got onAdImpression from onADPresent.
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "splash", "impression")
                );
            }

            // Countdown ticks are ignored.
            @Override
            public void onADTick(long l) {

            }

            // The loaded notice is ignored; splash never calls onAdLoaded, because loading and
            // showing happen in one call.
            @Override
            public void onADLoaded(long l) {

            }
        });
        try {
            // fetchAndShowIn loads and displays into viewGroup in one step, so no object is handed
            // to the caller for a later show.
            splashAD.fetchAndShowIn(viewGroup);
            AdReporter.report(
                    "gdt",
                    AdReporter.buildEvent(placement, posId, requestId, "splash", "request")
            );
            return true;
        } catch (Exception e) {

        }
        return false;
    }


    @Override
    public boolean loadRewardVideo(final String placement, final String posId, final AdCallback callback) {
        // Only posId is checked. The SDK object is built on the Application, so loading needs no
        // activity.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        final String requestId = HashUtil.hash(AppInfo.getAppKey(AdManager.getApplication()) + System.currentTimeMillis());

        // The array lets the listener pass the RewardVideoAD being built to onAdLoaded;
        // showRewardVideo casts entry.view back to this type.
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        ad[0] = new RewardVideoAD(AdManager.getApplication(), posId, new RewardVideoADListener() {
            @Override
            public void onADExpose() {
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "rewarded_video", "impression")
                );
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            // onReward is ignored. The completion signal forwarded is onVideoComplete, reported as
            // "complete" and passed on as onAdComplete.
            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                // isClickEnabled returns true for every id, so this report is always sent; the
                // callback runs regardless.
                if (isClickEnabled(requestId)) {
                    AdReporter.report(
                            "gdt",
                            AdReporter.buildEvent(placement, posId, requestId, "rewarded_video", "clicked")
                    );
                }
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADClose() {

                // Close is forwarded without a report.
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onADLoad() {
                // The load is reported as "loaded" and the RewardVideoAD goes to onAdLoaded for a
                // later showRewardVideo.
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "rewarded_video", "loaded")
                );
                if (callback != null) {
                    callback.onAdLoaded(ad[0], placement, requestId);
                }
            }

            // Caching is not reported; onAdLoaded already fired from onADLoad.
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoComplete() {
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "rewarded_video", "complete")
                );
                if (callback != null) {
                    callback.onAdComplete();
                }
            }

            @Override
            public void onError(AdError adError) {
                // Every error the SDK reports through onError is reported as "failed" and
                // forwarded as onAdFailed with its code.
                JSONObject event = AdReporter.buildEvent(placement, posId, requestId, "rewarded_video", "failed");
                JsonUtil.put(event, "code", adError.getErrorCode());
                JsonUtil.put(event, "msg", adError.getErrorMsg());
                AdReporter.report("gdt", event);

                if (callback != null) {
                    callback.onAdFailed(adError.getErrorCode());
                }
            }
        });

        try {
            // "request" is reported only if loadAD returns without throwing; otherwise false is
            // returned with nothing reported.
            ad[0].loadAD();
            AdReporter.report(
                    "gdt",
                    AdReporter.buildEvent(placement, posId, requestId, "rewarded_video", "request")
            );
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * refreshSecond 刷新间隔(秒)，为0或在30~120之间时按原值设置，否则按0设置
     */
    @Override
    public boolean loadBanner(final String placement, final String posId, int refreshSecond, String mediaExtra, int width, int height, final AdCallback callback) {

        // Like the full-screen path, the banner is built on AdManager.activity, so a null activity
        // returns false. mediaExtra, width and height are not used by this method.
        if (TextUtils.isEmpty(posId) || AdManager.activity == null) {
            return false;
        }
        final String requestId = HashUtil.hash(AppInfo.getAppKey(AdManager.getApplication()) + System.currentTimeMillis());

        // The array lets onADReceive hand the banner view being built to onAdLoaded; destroyAd
        // recognises it as a UnifiedBannerView.
        final UnifiedBannerView[] bv = new UnifiedBannerView[1];
        bv[0] = new UnifiedBannerView(AdManager.activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "banner", "loaded")
                );
                if (callback != null) {
                    // The banner view itself goes to the callback as the loaded object.
                    callback.onAdLoaded(bv[0], placement, requestId);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Failure is reported with the SDK code and msg and forwarded with the code alone.
                JSONObject event = AdReporter.buildEvent(placement, posId, requestId, "banner", "failed");
                JsonUtil.put(event, "code", adError.getErrorCode());
                JsonUtil.put(event, "msg", adError.getErrorMsg());
                AdReporter.report("gdt", event);

                if (callback != null) {
                    callback.onAdFailed(adError.getErrorCode());
                }
            }

            @Override
            public void onADExposure() {
                // Exposure is reported as "impression" and forwarded as onAdImpression.
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "banner", "impression")
                );
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onADClosed() {

                // Close is forwarded without a report.
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onADClicked() {
                // isClickEnabled returns true for every id, so the click is always reported.
                if (isClickEnabled(requestId)) {
                    AdReporter.report(
                            "gdt",
                            AdReporter.buildEvent(placement, posId, requestId, "banner", "clicked")
                    );
                }
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            // Leaving the app and overlay open and close are neither reported nor forwarded.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        try {
            // For example, 45 is set as 45, while 10 or 150 are set as 0, and 0 passes through
            // unchanged.
            if (refreshSecond == 0 || (refreshSecond >= 30 && refreshSecond <= 120)) {
                bv[0].setRefresh(refreshSecond);
            } else {
                bv[0].setRefresh(0);
            }
            bv[0].loadAD();
            JSONObject event = AdReporter.buildEvent(placement, posId, requestId, "banner", "request");
            // The event records the raw refreshSecond, so a request with 150 logs 150 although 0
            // was set.
            JsonUtil.put(event, "refresh_time", refreshSecond);
            AdReporter.report("gdt", event);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public boolean renderNativeExpressInto(AdEntry entry, ViewGroup adContainer) {

        // Any View is accepted and attached without calling render(). Its fit comes from
        // entry.spec.isFitContainer, and attachView's result is returned. renderExpressWithBundle
        // is the path that also renders.
        if (entry != null && entry.view != null && entry.spec != null && entry.view instanceof View) {
            return AdReporter.attachView((View) entry.view, adContainer, entry.spec.isFitContainer());
        }
        return false;
    }

    // gdt 的自渲染 实际上也是模板
    @Override
    public boolean loadNativeExpress(final String placement, final String posId, final int width, final int height, final AdCallback callback) {
        // Only posId is checked; the SDK object is built on the Application.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        final String requestId = HashUtil.hash(AppInfo.getAppKey(AdManager.getApplication()) + System.currentTimeMillis());

        // The size asks for full width and automatic height, so the width and height arguments are
        // not used.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(
                AdManager.getApplication(),
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                posId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // Each view in the list gets its own "loaded" report and onAdLoaded call,
                        // all under one requestId. A list of n views gives n of each.
                        for (NativeExpressADView view : list) {
                            AdReporter.report(
                                    "gdt",
                                    AdReporter.buildEvent(placement, posId, requestId, "native", "loaded")
                            );
                            // The "gdt" tag marks each delivered view with its source.
                            view.setTag("gdt");
                            if (callback != null) {
                                callback.onAdLoaded(view, placement, requestId);
                            }
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // Failure is reported with the SDK code and msg and forwarded with the
                        // code alone.
                        JSONObject event = AdReporter.buildEvent(placement, posId, requestId, "native", "failed");
                        JsonUtil.put(event, "code", adError.getErrorCode());
                        JsonUtil.put(event, "msg", adError.getErrorMsg());
                        AdReporter.report("gdt", event);

                        if (callback != null) {
                            callback.onAdFailed(adError.getErrorCode());
                        }
                    }

                    // Render success and failure are neither reported nor forwarded.
                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        // Exposure of any view from this load is reported as "impression" and
                        // forwarded as onAdImpression.
                        AdReporter.report(
                                "gdt",
                                AdReporter.buildEvent(placement, posId, requestId, "native", "impression")
                        );
                        if (callback != null) {
                            callback.onAdImpression();
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        // isClickEnabled returns true for every id, so the click is always
                        // reported.
                        if (isClickEnabled(requestId)) {
                            AdReporter.report(
                                    "gdt",
                                    AdReporter.buildEvent(placement, posId, requestId, "native", "clicked")
                            );
                        }
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {

                        // Close is forwarded without a report.
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    }

                    // Leaving the app and overlay changes are ignored.
                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                }
        );

        try {
            // Video options and the play policy are applied before loadAD(1), which asks for one
            // ad.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            nativeExpressAD.setVideoOption(option);
            nativeExpressAD.setVideoPlayPolicy(1);
            nativeExpressAD.loadAD(1);
            // "request" is reported only when loadAD returns without throwing.
            AdReporter.report(
                    "gdt",
                    AdReporter.buildEvent(placement, posId, requestId, "native", "request")
            );
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public boolean loadInteraction(final String placement, final String posId, int imageWidth, int imageHeight, final AdCallback callback) {
        // Only posId is checked; the SDK object is built on the Application.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        final String requestId = HashUtil.hash(AppInfo.getAppKey(AdManager.getApplication()) + System.currentTimeMillis());

        // The listener is the inner NativeListener. It carries placement, posId, requestId and
        // callback so each loaded ad's event listener can report under the same ids.
        NativeUnifiedAD adManager = new NativeUnifiedAD(
                AdManager.getApplication(),
                posId,
                new NativeListener(this, placement, posId, requestId, callback));

        try {
            // Policies are set before loadData(1) requests one ad. Events for this path use the
            // type "interstitial" although the SDK object is a native unified ad.
            adManager.setVideoPlayPolicy(1);
            adManager.setVideoADContainerRender(1);
            adManager.loadData(1);
            AdReporter.report(
                    "gdt",
                    AdReporter.buildEvent(placement, posId, requestId, "interstitial", "request")
            );
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true for every requestId, so every click handler that checks it always reports.
     * Being final, it cannot be changed by a subclass.
     */
    public final boolean isClickEnabled(String requestId) {
        return true;
    }


    @Override
    public boolean renderExpressWithBundle(AdEntry entry, ViewGroup container, @Nullable Bundle info) {
        // info is not used. entry.view must be a NativeExpressADView: any other type fails the
        // cast and false is returned.
        if (entry != null && entry.view != null && entry.spec != null) {
            try {
                NativeExpressADView view = (NativeExpressADView) entry.view;

                // The view is attached before render() is called. The returned flag is
                // attachView's result, so true means attached, not rendered.
                boolean flag = AdReporter.attachView(view, container, entry.spec.isFitContainer());

                view.render();
                return flag;
            } catch (Exception e) {

            }
        }
        return false;
    }

    @Override
    public boolean showRewardVideo(final AdEntry entry, Activity activity) {
        if (entry != null && entry.view != null) {
            try {
                // A view of another type fails the cast; the exception is printed and false
                // returned. activity is not used on this path.
                RewardVideoAD view = (RewardVideoAD) entry.view;
                view.showAD();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean showFullScreenVideo(final AdEntry entry, Activity activity) {
        // The cast requires the UnifiedInterstitialAD that loadFullScreenVideo delivered. A view
        // of another type prints its stack trace and false is returned.
        if (entry != null && entry.view != null) {
            try {
                UnifiedInterstitialAD view = (UnifiedInterstitialAD) entry.view;
                // Unlike showRewardVideo, this path uses the passed activity, which
                // showFullScreenAD receives.
                view.showFullScreenAD(activity);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean showInterstitialActivity(final AdEntry entry, Activity activity) {
        // Only the presence of a view is checked. The activity is launched from the Application
        // with the whole entry, the activity argument is not used, and launch's result is returned
        // as it is.
        if (entry != null && entry.view != null) {
            return NativeInterstitialAdActivity.launch(AdManager.getApplication(), entry);
        }
        return false;
    }

    @Override
    public boolean destroyAd(final AdEntry entry) {
        if (entry != null && entry.view != null) {
            // Banner, native express and full-screen interstitial objects are destroyed. A
            // RewardVideoAD, a NativeAdHolder or any other type gets no destroy call here, and
            // false is returned.
            if (entry.view instanceof UnifiedBannerView) {
                ((UnifiedBannerView) entry.view).destroy();
            } else if (entry.view instanceof NativeExpressADView) {
                ((NativeExpressADView) entry.view).destroy();
            } else if (entry.view instanceof UnifiedInterstitialAD) {
                ((UnifiedInterstitialAD) entry.view).destroy();
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Holds one native interstitial request's values so the load callbacks and each ad's
     * NativeEventListener report with the same placement, posId and requestId. gdtAdapter is used
     * for the click check.
     */
    public class NativeListener implements NativeADUnifiedListener {
        private GdtAdapter gdtAdapter;
        private String placement;
        private String posId;
        private String requestId;
        private AdCallback callback ;

        public NativeListener(GdtAdapter gdtAdapter, String placement, String posId, String requestId, AdCallback callback) {
            this.gdtAdapter = gdtAdapter;
            this.placement = placement;
            this.posId = posId;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            // Each ad is reported as "loaded", then gets a fresh NativeEventListener. The ad is
            // wrapped together with that same listener in a NativeAdHolder, so the holder and the
            // SDK object share it.
            for (NativeUnifiedADData ad : list) {

                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(placement, posId, requestId, "interstitial", "loaded")
                );

                NativeAdListener nativeEventListener = new NativeEventListener(this);
                ad.setNativeAdEventListener(nativeEventListener);

                if (this.callback != null) {
                    this.callback.onAdLoaded(
                            new NativeAdHolder(ad, nativeEventListener),
                            placement, requestId);
                }
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // Failure is reported with the SDK code and msg and forwarded with the code alone.
            JSONObject event = AdReporter.buildEvent(placement, posId, requestId, "interstitial", "failed");
            JsonUtil.put(event, "code", adError.getErrorCode());
            JsonUtil.put(event, "msg", adError.getErrorMsg());
            AdReporter.report("gdt", event);

            if (callback != null) {
                callback.onAdFailed(adError.getErrorCode());
            }
        }

        /**
         * Per-ad listener that reads placement, posId, requestId and callback through its owning
         * NativeListener. It reports and forwards only impressions and clicks.
         */
        public class NativeEventListener implements NativeAdListener {
            private NativeListener listener;

            public NativeEventListener(NativeListener listener) {
                this.listener = listener;
            }

            @Override
            public void onADExposed() {
                // Exposure is reported as "impression" and forwarded as onAdImpression.
                AdReporter.report(
                        "gdt",
                        AdReporter.buildEvent(listener.placement, listener.posId, listener.requestId, "interstitial", "impression")
                );
                if (listener.callback != null) {
                    listener.callback.onAdImpression();
                }
            }

            /**
             * Errors, status changes and close are neither reported nor forwarded, so this path
             * never calls onAdClose.
             */
            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onADClicked() {

                // The check goes through the adapter the NativeListener holds. Since it returns
                // true, the click is always reported, and the callback runs either way.
                if (listener.gdtAdapter.isClickEnabled(listener.requestId)) {
                    AdReporter.report(
                            "gdt",
                            AdReporter.buildEvent(listener.placement, listener.posId, listener.requestId, "interstitial", "clicked")
                    );
                }

                if (listener.callback != null) {
                    listener.callback.onAdClicked();
                }
            }
        }
    }
}
