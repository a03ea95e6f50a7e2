package app.ads.mediation.core.api;

import com.qq.e.ads.nativ.NativeADEventListener;

/**
 * Event listener of a GDT native ad, with the close the app adds.
 */
public interface NativeAdListener extends NativeADEventListener {

    void onAdClose();
}
