// Stand-in for the GDT v2 ad SDK's full-screen video listener (ads are not rebuilt).
package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface FullscreenVideoADListener {
    void onSuccess(int from);

    void onPreload();

    void onVideoCached();

    void onADLoad();

    void onFailed(int from, AdError error);

    void onADShow();

    void onADExpose();

    void onVideoComplete();

    void onADClicked();

    void onADClosed();

    void onSkippedVideo();
}
