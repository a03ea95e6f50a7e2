// Stand-in for the Kuaishou ad SDK's draw ad (ads are not rebuilt: no load ever hands one out).
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }
}
