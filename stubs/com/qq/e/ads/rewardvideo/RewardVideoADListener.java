// Stand-in for the GDT ad SDK's reward video listener (ads are not rebuilt).
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADExpose();

    void onReward();

    void onADClick();

    void onADClose();

    void onADLoad();

    void onVideoCached();

    void onVideoComplete();

    void onError(AdError adError);
}
