package app.ads.mediation.core.api;

/**
 * Events of one ad load, from a platform adapter back to the mediation manager.
 */
public interface AdCallback {

    void onAdLoaded(Object binding, String placement, String requestId);

    void onAdImpression();

    void onAdClicked();

    void onAdClose();

    void onAdFailed(int errCode);

    void onAdComplete();
}
