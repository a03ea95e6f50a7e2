// Stand-in for the Kuaishou ad SDK's native ad (ads are not rebuilt: no load ever hands one out).
package com.kwad.sdk.export.i;

import android.view.View;

public interface KsNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
