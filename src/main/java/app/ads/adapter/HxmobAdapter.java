/*
 * Connects the mediation layer's AdCallback-based calls to WinLib for splash, native, interstitial
 * and rewarded video ads, while every other override returns false without touching WinLib. Each
 * supported load derives a request id, wraps a listener in a Setting with a numeric ad type and
 * the codeId, calls WinLib.load, and then reports a request event. The listeners report their
 * events under the same posId, codeId and request id, then forward them to the AdCallback. Objects
 * passed to onAdLoaded come back later as AdEntry.view and are cast by renderExpressWithBundle or
 * the show methods, while SplashListener places splash views directly.
 */
package app.ads.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pw.WinLib;
import com.pw.us.AdInfo;
import com.pw.us.IInterstitialAdListener;
import com.pw.us.IRewardAdListener;
import com.pw.us.Setting;

import ad.sdk.provider.AdReporter;
import ad.sdk.provider.NativeAdViewFactory;
import app.ads.AdManager;
import app.ads.mediation.core.api.AdCallback;
import app.ads.model.AdEntry;
import app.ads.model.AdInfoHolder;

import app.core.util.AppInfo;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class HxmobAdapter extends BaseAdAdapter {

    @Override
    public String getSourceName() {
        return "hxmob";
    }

    /**
     * This override and the others that only return false do nothing for their format: no WinLib
     * call is made, no event is reported and no callback fires, so the caller just receives false.
     */
    @Override
    public boolean loadFoxWall(String posId, String codeId, AdCallback adCallback) {
        return false;
    }

    @Override
    public boolean loadCustomSplash(String posId, String codeId, AdCallback adCallback) {
        return false;
    }

    @Override
    public boolean destroyAd(AdEntry adEntry) {
        return false;
    }

    @Override
    public boolean showFullScreenVideo(AdEntry adEntry, Activity activity) {
        return false;
    }

    @Override
    public boolean renderNativeExpressInto(AdEntry adEntry, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean loadUnsupportedAd(String posId, String codeId, AdCallback adCallback) {
        return false;
    }

    @Override
    public boolean showVerticalVideo(AdEntry adEntry, Activity activity) {
        return false;
    }

    @Override
    public boolean loadVerticalVideo(String posId, String codeId, AdCallback adCallback) {
        return false;
    }

    @Override
    public boolean renderExpressInto(AdEntry adEntry, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean loadBanner(String posId, String codeId, int type, String extra, int width, int height, AdCallback adCallback) {
        return false;
    }

    @Override
    public boolean renderExpressView(AdEntry adEntry, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean loadSplash(Activity activity, ViewGroup viewGroup, String posId, String codeId, AdCallback adCallback) {
        // The container is required because SplashListener adds the ad view to it on load. An
        // empty or null codeId, or a null container, returns false before any id is built or any
        // event is reported.
        if (TextUtils.isEmpty(codeId) || viewGroup == null) {
            return false;
        }
        // request id: hash of the device identifier plus the current time
        final String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication()) + System.currentTimeMillis());

        // ad type 5: splash
        Setting spec = new Setting(activity, 5, codeId, new SplashListener(this, posId, codeId, reqId, adCallback, viewGroup));
        // The request event is sent only after WinLib.load returns. If load throws, the stack
        // trace is printed, no request event is sent, and false is returned.
        try {
            WinLib.load(spec);
            AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "splash", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean renderViewInto(AdEntry adEntry, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean loadNativeExpress(String posId, String codeId, int width, int height, AdCallback adCallback) {
        // Only codeId is checked here, because this load uses the application context instead of
        // an Activity and needs no container. An empty or null codeId returns false with nothing
        // reported.
        if (TextUtils.isEmpty(codeId)) {
            return false;
        }
        // Ids repeat when two loads on the same device start in the same millisecond, because the
        // hashed input, such as the device id followed by 5000, is then identical.
        final String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication()) + System.currentTimeMillis());
        // ad type 1: native
        Setting spec = new Setting(AdManager.getApplication(), 1, codeId, new com.pw.us.IAdListener() {
            @Override
            public void onLoaded(AdInfo adInfo, Setting setting) {
                // A null AdInfo is dropped: no loaded event is reported, and neither onAdLoaded
                // nor onAdFailed is called, so the caller hears nothing from this callback.
                if (null == adInfo) {
                    return;
                }
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "native", "loaded"));
                if (adCallback != null) {
                    // The native result is wrapped with its Setting, and renderExpressWithBundle casts
                    // adEntry.view back to AdInfoHolder, so the two must stay in step.
                    adCallback.onAdLoaded(new AdInfoHolder(adInfo, setting), posId, reqId);
                }
            }

            @Override
            public void onShowed() {
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "native", "impression"));
                if (adCallback != null) {
                    adCallback.onAdImpression();
                }
            }

            @Override
            public void onClicked() {
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "native", "clicked"));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onError(String msg) {
                // The SDK's message travels only in the report's msg field. The callback gets the
                // fixed code 0, so callers cannot tell errors apart by code.
                JSONObject obj = AdReporter.buildEvent(posId, codeId, reqId, "native", "failed");
                JsonUtil.put(obj, "msg", msg);
                AdReporter.report("kl", obj);

                if (adCallback != null) {
                    adCallback.onAdFailed(0);
                }
            }

            // Install and download callbacks are empty here, so they are neither reported nor
            // forwarded.
            @Override
            public void onInstalled() {

            }

            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadFinished(String s) {

            }
        });
        try {
            WinLib.load(spec);
            AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "native", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean loadInteraction(String posId, String codeId, int width, int height, AdCallback adCallback) {
        // The checks match loadNativeExpress: only codeId is required, and an empty one returns
        // false before any request is made.
        if (TextUtils.isEmpty(codeId)) {
            return false;
        }
        final String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication()) + System.currentTimeMillis());

        // ad type 2: interstitial
        Setting spec = new Setting(AdManager.getApplication(), 2, codeId, new IInterstitialAdListener() {
            @Override
            public void onLoaded(Setting setting) {
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "interstitial", "loaded"));
                if (adCallback != null) {
                    // Interstitial and rewarded loads hand back the Setting itself. showInterstitialActivity
                    // and showRewardVideo cast adEntry.view to Setting, so the loaded object must keep
                    // that type.
                    adCallback.onAdLoaded(setting, posId, reqId);
                }
            }

            // Close is forwarded to the callback but, unlike the other events here, is not
            // reported.
            @Override
            public void onClosed() {
                if (adCallback != null) {
                    adCallback.onAdClose();
                }
            }

            @Override
            public void onShowed() {
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "interstitial", "impression"));
                if (adCallback != null) {
                    adCallback.onAdImpression();
                }
            }

            @Override
            public void onError(String msg) {
                JSONObject obj = AdReporter.buildEvent(posId, codeId, reqId, "interstitial", "failed");
                JsonUtil.put(obj, "msg", msg);
                AdReporter.report("kl", obj);

                if (adCallback != null) {
                    adCallback.onAdFailed(0);
                }
            }

            @Override
            public void onInstalled(String s, String s1) {

            }

            @Override
            public void onDownloadStarted(String s) {

            }

            @Override
            public void onDownloadFinished(String s, String s1) {

            }
        });
        try {
            WinLib.load(spec);
            AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "interstitial", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean loadRewardVideo(String posId, String codeId, AdCallback adCallback) {
        if (TextUtils.isEmpty(codeId)) {
            return false;
        }
        final String reqId = HashUtil.hash(AppInfo.getDeviceId(AdManager.getApplication()) + System.currentTimeMillis());
        // ad type 3: rewarded video
        Setting spec = new Setting(AdManager.getApplication(), 3, codeId, new IRewardAdListener() {
            @Override
            public void onLoaded(Setting setting) {
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "rewarded_video", "loaded"));
                if (adCallback != null) {
                    adCallback.onAdLoaded(setting, posId, reqId);
                }
            }

            @Override
            public void onVideoComplete() {
                // The "complete" event is reported before the caller's onAdComplete, so it is
                // sent even if the callback throws.
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "rewarded_video", "complete"));
                if (adCallback != null) {
                    adCallback.onAdComplete();
                }
            }

            @Override
            public void onShowed() {
                AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "rewarded_video", "impression"));
                if (adCallback != null) {
                    adCallback.onAdImpression();
                }
            }

            // As with interstitials, close is forwarded without a report event.
            @Override
            public void onClosed() {
                if (adCallback != null) {
                    adCallback.onAdClose();
                }
            }

            @Override
            public void onError(String msg) {
                JSONObject obj = AdReporter.buildEvent(posId, codeId, reqId, "rewarded_video", "failed");
                JsonUtil.put(obj, "msg", msg);
                AdReporter.report("kl", obj);
                if (adCallback != null) {
                    adCallback.onAdFailed(0);
                }
            }

            @Override
            public void onInstalled(String s, String s1) {

            }

            @Override
            public void onDownloadStarted(String s) {

            }

            @Override
            public void onDownloadFinished(String s, String s1) {

            }
        });
        // Rewarded loads follow the same load-then-report order, so a WinLib.load that throws
        // yields false and no request event.
        try {
            WinLib.load(spec);
            AdReporter.report("kl", AdReporter.buildEvent(posId, codeId, reqId, "rewarded_video", "request"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean renderExpressWithBundle(AdEntry adEntry, ViewGroup viewGroup, @Nullable Bundle bundle) {
        // adEntry.view must hold the AdInfoHolder from loadNativeExpress. spec is only checked for null
        // here and is not passed on.
        if (adEntry == null || adEntry.view == null || adEntry.spec == null) {
            return false;
        }
        // The cast sits outside any try, so an entry whose view is not an AdInfoHolder, such as a
        // Setting from an interstitial load, throws ClassCastException to the caller. The built
        // view is attached to viewGroup by AdReporter.attachView, whose boolean becomes the
        // result.
        View view = NativeAdViewFactory.createView((AdInfoHolder) adEntry.view);
        return AdReporter.attachView(view, viewGroup, false);
    }

    @Override
    public boolean showInterstitialActivity(AdEntry adEntry, Activity activity) {
        // Requires view, the Setting from an interstitial or rewarded load, and spec to be
        // non-null before WinLib.show is attempted. True once show returns; exceptions from show
        // are printed and not rethrown.
        if (adEntry != null && adEntry.view != null && adEntry.spec != null) {
            try {
                // A view that is not a Setting, for example an AdInfoHolder from a native load,
                // fails this cast with ClassCastException. The catch prints it, and the method
                // returns false.
                WinLib.show(activity, (Setting) adEntry.view);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean showRewardVideo(AdEntry adEntry, Activity activity) {
        // Only adEntry.view is checked here. True is returned once show returns; when WinLib.show
        // throws, false.
        if (adEntry != null && adEntry.view != null) {
            try {
                // Because spec is not checked, an entry with a Setting view and a null spec is
                // shown here but is refused by showInterstitialActivity. A wrong view type fails
                // the cast, which is caught, and the method returns false.
                WinLib.show(activity, (Setting) adEntry.view);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
