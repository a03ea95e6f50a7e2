// Stand-in for the GDT v2 ad SDK's reward video (ads are not rebuilt: preloading answers no fill, nothing is shown).
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.ads.v2.error.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void preloadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(0, AdError.noAd());
                }
            }
        });
    }

    public void showAD(Activity activity) {
    }
}
