package app.ads.mediation.core.api;

import lib.base.component.intf.JsonSerializable;
import lib.core.api.FactoryObject;

/**
 * One ad source of a waterfall: platform, ad type and id.
 */
public interface AdConfig extends FactoryObject, JsonSerializable {

    String getPlatform();

    String getAdType();

    String resolveAdId();

    String getBannerSize();

    int getRefreshInterval();

    boolean shouldShow();

    /**
     * Whether the ad view fills its container both ways; no source config sets it.
     */
    default boolean isFitContainer() {
        return false;
    }
}
