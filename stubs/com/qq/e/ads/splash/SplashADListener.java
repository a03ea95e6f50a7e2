// Stand-in for the GDT ad SDK's splash listener (ads are not rebuilt).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADTick(long millisLeft);

    void onADLoaded(long expireTimestamp);
}
