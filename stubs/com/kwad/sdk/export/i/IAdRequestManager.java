// Stand-in for the Kuaishou ad SDK's request manager (ads are not rebuilt: every load answers onError "no ad" on the main looper).
package com.kwad.sdk.export.i;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public class IAdRequestManager {
    /** The no-fill code the stand-in answers with. */
    private static final int NO_AD = -1;

    /**
     * The scene is ignored, so its position id and adNum request nothing, while the SDK asks for
     * up to adNum ads for that position.
     */
    public void loadSplashScreenAd(AdScene scene, SplashScreenAdListener listener) {
        noFill(listener);
    }

    public void loadNativeAd(AdScene scene, NativeAdListener listener) {
        noFill(listener);
    }

    public void loadFeedAd(AdScene scene, FeedAdListener listener) {
        noFill(listener);
    }

    public void loadDrawAd(AdScene scene, DrawAdListener listener) {
        noFill(listener);
    }

    public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
        noFill(listener);
    }

    public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
        noFill(listener);
    }

    private void noFill(final ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    /** The error callback that every load listener shares. */
    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }
}
