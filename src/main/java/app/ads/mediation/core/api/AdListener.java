package app.ads.mediation.core.api;

/**
 * Outcome of a slot's ads, as the mediation manager reports it to its listeners.
 */
public interface AdListener {

    void onAdLoaded(AdEvent event);

    void onAdFailed(AdEvent event, int errorCode);

    void onAdImpression(AdEvent event);

    void onAdComplete(AdEvent event);

    void onAdClicked(AdEvent event);

    void onAdClosed(AdEvent event);
}
