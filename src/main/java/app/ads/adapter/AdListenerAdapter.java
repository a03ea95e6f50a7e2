package app.ads.adapter;

import app.ads.adapter.InterstitialSource;
import app.ads.mediation.core.api.AdListener;

/**
 * No-op defaults for every AdListener callback, so subclasses override only the events they need.
 */
public abstract class AdListenerAdapter implements AdListener {


  @Override
  public void onAdLoaded(InterstitialSource event) {

  }

  @Override
  public void onAdFailed(InterstitialSource event, int errorCode) {

  }

  @Override
  public void onAdImpression(InterstitialSource event) {
  }

  @Override
  public void onAdComplete(InterstitialSource event) {

  }

  @Override
  public void onAdClicked(InterstitialSource event) {
  }

  @Override
  public void onAdClosed(InterstitialSource event) {

  }


}
