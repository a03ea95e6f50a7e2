// Stand-in for the GDT v2 ad SDK's reward video listener (ads are not rebuilt).
package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface RewardVideoADListener {
    void onSuccess(int from);

    void onADLoad();

    void onVideoCached();

    void onFailed(int from, AdError error);

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClicked();

    void onVideoComplete();

    void onADClosed();

    void onSkippedVideo();

    void onPreload();
}
