/*
 * Carries a native ad together with the interaction listener meant for it, so both can be passed
 * as one object.
 */
package app.ads.model;

import com.kwad.sdk.export.i.KsNativeAd;

public class KsAdHolder {
  public KsNativeAd ksAd;
  public KsNativeAd.AdInteractionListener listener;

  public KsAdHolder(KsNativeAd ksAd, KsNativeAd.AdInteractionListener listener) {
    this.ksAd = ksAd;
    this.listener = listener;
  }
}
