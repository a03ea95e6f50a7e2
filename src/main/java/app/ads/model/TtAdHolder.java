/*
 * Pairs a native express ad with a tag object so callers can pass them together.
 */
package app.ads.model;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TtAdHolder {
  public TTNativeExpressAd ttAd;
  public Object tag;

  public TtAdHolder(TTNativeExpressAd ttAd, Object tag) {
    this.ttAd = ttAd;
    this.tag = tag;
  }
}
