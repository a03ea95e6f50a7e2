// Stand-in for the GDT v2 ad SDK's splash (ads are not rebuilt: the load it starts answers no fill, nothing is shown).
package com.qq.e.o.ads.v2.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.error.AdError;

public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, final SplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }
}
