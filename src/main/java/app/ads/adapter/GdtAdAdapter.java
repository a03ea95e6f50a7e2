/*
 * Connects an external ad SDK's interstitial, rewarded video, fullscreen video and splash formats
 * to the app's AdCallback mediation interface. Each load method builds an SDK ad object whose
 * listener reports lifecycle events (request, loaded, impression, clicked, complete, failed)
 * through AdReporter and forwards them to the callback. A loaded instance goes out through
 * callback.onAdLoaded with the placement and a per-load request id; the caller keeps it in an
 * AdEntry and later passes that entry to the matching show method, which casts entry.view back to
 * the SDK type. Loads use the static AdManager.activity, while show methods use the Activity they
 * are given.
 */
package app.ads.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdCallback;
import app.ads.model.AdEntry;
import ad.sdk.provider.AdReporter;
import app.core.util.AppInfo;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Wraps one provider's interstitial, reward, fullscreen and splash ads behind the base adapter.
 * Banner, native and release are not supported and return false. Every reported event uses the
 * channel tag from getSourceName.
 */
public class GdtAdAdapter extends BaseAdAdapter {

    /**
     * The report calls below pass the same literal tag directly instead of calling this method, so
     * changing the value here alone does not change what they report.
     */
    @Override
    public String getSourceName() {
        return "hxmob";
    }

    @Override
    public boolean loadBanner(String placement, String posid, int refreshInterval, String adSize, int width, int height, AdCallback callback) {
        // No SDK object or listener is created, so the callback passed in never fires.
        return false;
    }

    @Override
    public boolean loadInteraction(String placement, String posid, int w, int h, AdCallback callback) {
        // The device id and current millis are concatenated and hashed, so "dev" at 12345 hashes
        // "dev12345". The same id goes on every event of this load, which ties request, loaded,
        // impression, click and failure records together.
        String requestId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
        // holder so the listener can hand the ad instance to the callback
        final InterstitialAD[] ads = new InterstitialAD[1];
        // The ad is built on the static AdManager.activity, which must be set before any load.
        // loadAD is called only after this assignment, so events that follow the load can read
        // ads[0].
        ads[0] = new InterstitialAD(AdManager.activity, new InterstitialADListener()  {
            // Left empty; a successful load is signalled by onADReceive, not here.
            @Override
            public void onSuccess(int i) {

            }

            @Override
            public void onADReceive() {
                // The loaded event is reported before the instance goes to the caller, who must
                // keep it for showInterstitialActivity.
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "interstitial", "loaded"));
                if(callback!=null) {
                    callback.onAdLoaded(ads[0],placement,requestId);
                }
            }

            @Override
            public void onADExposure() {
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "interstitial", "impression"));
                if(callback!=null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onADClosed() {
                // A close is forwarded to the callback but, unlike the other events, is not
                // reported.
                if(callback!=null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onADClicked() {
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "interstitial", "clicked"));
                if(callback!=null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onFailed(int from, AdError error) {
                // Failure records carry the SDK's code and message on top of the common event
                // fields, while the callback receives only the code.
                JSONObject j = AdReporter.buildEvent(placement, posid, requestId, "interstitial", "failed");
                JsonUtil.put(j,"code",error.getErrorCode());
                JsonUtil.put(j,"msg",error.getErrorMsg());
                AdReporter.report("hxmob",j);
                if(callback!=null) {
                    callback.onAdFailed(error.getErrorCode());
                }
            }
        });
        try {
            ads[0].loadAD();
            // The request event is reported only when loadAD returns without throwing, so a failed
            // start leaves no request record.
            AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "interstitial", "request"));
            return true;
        } catch (Exception err) {
            err.printStackTrace();
        }
        // True above means only that the request started; the result reaches the caller through
        // the callback. False: loadAD threw and no request was made.
        return false;
    }

    @Override
    public boolean loadRewardVideo(String placement, String posid, AdCallback callback) {
        // Same request id scheme as loadInteraction: device id plus current millis, hashed.
        String requestId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
        final RewardVideoAD[] ads = new RewardVideoAD[1];
        // Uses the static AdManager.activity as well; the Activity for playback is supplied later
        // to showRewardVideo.
        ads[0] = new RewardVideoAD(AdManager.activity, new RewardVideoADListener() {
            @Override
            public void onSuccess(int i) {

            }

            // Ignored; in this flow the loaded event comes from onPreload, not onADLoad or
            // onVideoCached.
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onFailed(int from, AdError error) {
                JSONObject j = AdReporter.buildEvent(placement, posid, requestId, "rewarded_video", "failed");
                JsonUtil.put(j,"code",error.getErrorCode());
                JsonUtil.put(j,"msg",error.getErrorMsg());
                AdReporter.report("hxmob",j);
                if(callback!=null) {
                    callback.onAdFailed(error.getErrorCode());
                }
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "rewarded_video", "impression"));
                if(callback!=null) {
                    callback.onAdImpression();
                }
            }

            // Left empty, so no reward event reaches the callback; callers learn that a video
            // finished only through onAdComplete from onVideoComplete.
            @Override
            public void onReward() {

            }

            @Override
            public void onADClicked() {
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "rewarded_video", "clicked"));
                if(callback!=null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion is the one event this format reports that interstitial and fullscreen
                // do not.
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "rewarded_video", "complete"));
                if(callback!=null) {
                    callback.onAdComplete();
                }
            }

            @Override
            public void onADClosed() {
                if(callback!=null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onPreload() {
                // onPreload is the load trigger here because loading starts with preloadAD; the
                // fullscreen flow uses onADLoad instead.
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "rewarded_video", "loaded"));
                if(callback!=null) {
                    callback.onAdLoaded(ads[0],placement,requestId);
                }
            }
        });
        try {
            // A thrown exception returns false, and no request event is reported.
            ads[0].preloadAD();
            AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "rewarded_video", "request"));
            return true;
        } catch (Exception err) {
            err.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadFullScreenVideo(String placement, String posid, AdCallback callback) {
        String requestId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
        final FullscreenVideoAD[] ads = new FullscreenVideoAD[1];
        // Structured like loadRewardVideo, but with the load trigger and completion handling
        // changed as noted below.
        ads[0] = new FullscreenVideoAD(AdManager.activity, new FullscreenVideoADListener() {
            @Override
            public void onSuccess(int i) {

            }

            // Ignored here, unlike the reward flow; the loaded event comes from onADLoad instead.
            @Override
            public void onPreload() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADLoad() {
                // The instance passed out here is what showFullScreenVideo later casts from
                // entry.view.
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "fullscreen_video", "loaded"));
                if(callback!=null) {
                    callback.onAdLoaded(ads[0],placement,requestId);
                }
            }

            @Override
            public void onFailed(int from, AdError error) {
                JSONObject j = AdReporter.buildEvent(placement, posid, requestId, "fullscreen_video", "failed");
                JsonUtil.put(j,"code",error.getErrorCode());
                JsonUtil.put(j,"msg",error.getErrorMsg());
                AdReporter.report("hxmob",j);
                if(callback!=null) {
                    callback.onAdFailed(error.getErrorCode());
                }
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "fullscreen_video", "impression"));
                if(callback!=null) {
                    callback.onAdImpression();
                }
            }

            // Left empty, so fullscreen videos report no completion and the callback never gets
            // onAdComplete.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClicked() {
                AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "fullscreen_video", "clicked"));
                if(callback!=null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                if(callback!=null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        try {
            // As with reward video, the request event is reported only if preloadAD does not
            // throw.
            ads[0].preloadAD();
            AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "fullscreen_video", "request"));
            return true;
        } catch (Exception err) {
            err.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadNativeExpress(String placement, String posid, int width, int height, AdCallback callback) {
        return false;
    }

    /**
     * Expects entry.view to hold the instance that onAdLoaded passed out of loadInteraction.
     */
    @Override
    public boolean showInterstitialActivity(AdEntry entry, Activity activity) {
        // The instanceof check makes an entry holding another SDK type return false without
        // reaching the try block.
        if (entry!=null&&entry.view!=null&&entry.view instanceof InterstitialAD) {
            try{
                (( InterstitialAD)entry.view).showAD();
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public boolean showRewardVideo(AdEntry entry, Activity activity) {
        // There is no type check, so an entry from another format throws ClassCastException, which
        // is caught, printed and turned into false.
        if (entry!=null&&entry.view!=null) {
            try{
                ((RewardVideoAD)entry.view).showAD(activity);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
    }

    /**
     * Same contract as showRewardVideo, for the FullscreenVideoAD from loadFullScreenVideo.
     */
    @Override
    public boolean showFullScreenVideo(AdEntry entry, Activity activity) {
        // As in showRewardVideo, a wrong type fails in the cast and comes back as false.
        if (entry!=null&&entry.view!=null) {
            try{
                ((FullscreenVideoAD)entry.view).showAD(activity);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public boolean renderNativeExpressInto(AdEntry entry, ViewGroup container) {
        return false;
    }

    @Override
    public boolean renderExpressWithBundle(AdEntry entry, ViewGroup container, @Nullable Bundle options) {
        // All three conditions must hold: a view object, a non-null spec, and a view that is an
        // Android View. The options bundle is never read.
        if (entry!=null&&entry.view!=null&&entry.spec!=null&&entry.view instanceof View) {
            return AdReporter.attachView((View)entry.view, container, false);
        }else{
            return false;
        }
    }

    @Override
    public boolean renderCustomNative(AdEntry entry, ViewGroup container) {
        // Same checks and attach call as renderExpressWithBundle, without an options argument.
        if (entry!=null&&entry.view!=null&&entry.spec!=null&&entry.view instanceof View) {
            return AdReporter.attachView((View)entry.view, container, false);
        }else{
            return false;
        }
    }

    /**
     * Loads and presents in one step into the container, so no instance is kept or returned. Any
     * exception returns false without being logged.
     */
    @Override
    public boolean loadSplash(Activity activity, ViewGroup container, String placement, String posid, AdCallback callback) {
        try{
            // The id is computed inside the try, so a failure while building it also returns
            // false.
            String requestId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication())+System.currentTimeMillis());
            // The SplashAD is not stored anywhere, so later show or destroy calls cannot reach it;
            // its lifetime rests with the SDK and the container.
            new SplashAD(activity, container, new SplashADListener() {
                @Override
                public void onADPresent() {
                    AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "splash", "impression"));
                    if(callback!=null) {
                        callback.onAdImpression();
                    }
                }

                @Override
                public void onADClicked() {
                    AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "splash", "clicked"));
                    if(callback!=null) {
                        callback.onAdClicked();
                    }
                }

                // Both time-over and skip map to onAdClose, so the callback cannot tell them
                // apart, and neither is reported.
                @Override
                public void onADTimeOver() {
                    if(callback!=null) {
                        callback.onAdClose();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A no-fill or error here produces the same failed record and callback as the
                    // other formats.
                    JSONObject j = AdReporter.buildEvent(placement, posid, requestId, "splash", "failed");
                    JsonUtil.put(j,"code",adError.getErrorCode());
                    JsonUtil.put(j,"msg",adError.getErrorMsg());
                    AdReporter.report("hxmob",j);
                    if(callback!=null) {
                        callback.onAdFailed(adError.getErrorCode());
                    }
                }

                @Override
                public void onADSkip() {
                    if(callback!=null) {
                        callback.onAdClose();
                    }
                }
            });
            // The request is reported only after the constructor returns without throwing; true
            // means only that it was issued.
            AdReporter.report("hxmob", AdReporter.buildEvent(placement, posid, requestId, "splash", "request"));
            return true;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public boolean destroyAd(AdEntry entry) {
        // Returns false for every entry; instances loaded by this adapter are not released here.
        return false;
    }
}
