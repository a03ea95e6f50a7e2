// Stand-in for the GDT ad SDK's native ad data (ads are not rebuilt: never handed out by a load).
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {
    private NativeADEventListener listener;

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }
}
