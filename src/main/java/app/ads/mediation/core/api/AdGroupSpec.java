package app.ads.mediation.core.api;

import lib.base.component.intf.JsonSerializable;
import lib.core.api.FactoryObject;

/**
 * A group of ad sources of a waterfall, taken with its rate.
 */
public interface AdGroupSpec extends FactoryObject, JsonSerializable {

    AdConfig getAd(int index);

    double getRate();
}
