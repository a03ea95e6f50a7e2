// Stand-in for the Kuaishou ad SDK's feed ad (ads are not rebuilt: no load ever hands one out).
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    void setAdInteractionListener(AdInteractionListener listener);

    View getFeedView(Context context);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
