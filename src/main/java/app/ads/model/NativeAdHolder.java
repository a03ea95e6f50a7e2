/*
 * Bundles a unified native ad data object with the NativeAdListener that receives its events, so
 * callers can pass both as one value.
 */
package app.ads.model;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import app.ads.mediation.core.api.NativeAdListener;

public class NativeAdHolder {
  public NativeUnifiedADData nativeAd;
  public NativeAdListener listener;

  public NativeAdHolder(NativeUnifiedADData nativeAd, NativeAdListener listener) {
    this.nativeAd = nativeAd;
    this.listener = listener;
  }
}
