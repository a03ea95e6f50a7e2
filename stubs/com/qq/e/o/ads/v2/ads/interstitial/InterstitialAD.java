// Stand-in for the GDT v2 ad SDK's interstitial (ads are not rebuilt: loading answers no fill, nothing is shown).
package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.ads.v2.error.AdError;

public class InterstitialAD {
    private final InterstitialADListener listener;

    public InterstitialAD(Activity activity, InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(0, AdError.noAd());
                }
            }
        });
    }

    public void showAD() {
    }
}
