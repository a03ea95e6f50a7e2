// Stand-in for the GDT v2 ad SDK's interstitial listener (ads are not rebuilt).
package com.qq.e.o.ads.v2.ads.interstitial;

import com.qq.e.o.ads.v2.error.AdError;

public interface InterstitialADListener {
    void onSuccess(int from);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onFailed(int from, AdError error);
}
