// Stand-in for the Tuia ad SDK's ad listener (ads are not rebuilt).
package com.lechuan.midunovel.view;

public interface FoxListener {
    void onFailedToReceiveAd();

    void onReceiveAd();

    void onAdExposure();

    void onAdActivityClose(String message);

    void onCloseClick();

    void onAdClick();

    void onLoadFailed();
}
