package app.ads.mediation.core.api;

import lib.base.component.intf.JsonSerializable;
import lib.core.api.FactoryObject;

/**
 * Per-platform app credentials of the ad config.
 */
public interface AdIdProvider extends FactoryObject, JsonSerializable {

    String getAppId(String platform);

    String getAppSecret(String platform);

    String getAppKey(String platform);
}
