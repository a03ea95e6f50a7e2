package app.ads.mediation.event;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Express ad interaction events plus the close of the ad.
 */
public interface ExpressAdEvents extends TTNativeExpressAd.ExpressAdInteractionListener {

    void onClose();
}
