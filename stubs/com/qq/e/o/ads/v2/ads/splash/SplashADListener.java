// Stand-in for the GDT v2 ad SDK's splash listener (ads are not rebuilt).
package com.qq.e.o.ads.v2.ads.splash;

import com.qq.e.o.ads.v2.error.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADTimeOver();

    void onNoAD(AdError adError);

    void onADSkip();
}
