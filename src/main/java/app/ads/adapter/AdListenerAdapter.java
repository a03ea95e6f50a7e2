/*
 * Gives every AdListener callback an empty body, so a subclass overrides only the events it needs.
 */
package app.ads.adapter;

import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdListener;

public abstract class AdListenerAdapter implements AdListener {


  @Override
  public void onAdLoaded(AdEvent event) {

  }

  @Override
  public void onAdFailed(AdEvent event, int errorCode) {

  }

  @Override
  public void onAdImpression(AdEvent event) {
  }

  @Override
  public void onAdComplete(AdEvent event) {

  }

  @Override
  public void onAdClicked(AdEvent event) {
  }

  @Override
  public void onAdClosed(AdEvent event) {

  }


}
