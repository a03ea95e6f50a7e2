// Stand-in for the GDT ad SDK's interstitial (ads are not rebuilt: loading answers no fill, nothing is shown).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * The option is dropped here, while the SDK applies it to the interstitial's video playback.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void destroy() {
    }
}
