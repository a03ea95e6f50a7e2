// Stand-in for the Kuaishou ad SDK's splash (ads are not rebuilt: no load ever hands one out).
package com.kwad.sdk.export.i;

import com.kwad.sdk.splashscreen.KsSplashScreenFragment;

public interface KsSplashScreenAd {
    KsSplashScreenFragment getFragment(SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onSkippedAd();

        void onAdShowEnd();
    }
}
