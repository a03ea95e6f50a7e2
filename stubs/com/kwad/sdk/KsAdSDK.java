// Stand-in for the Kuaishou ad SDK's entry point (ads are not rebuilt: its request manager answers no fill).
package com.kwad.sdk;

import com.kwad.sdk.export.i.IAdRequestManager;

public class KsAdSDK {
    private static final IAdRequestManager MANAGER = new IAdRequestManager();

    /** Never null, so every load reaches its listener's onError. */
    public static IAdRequestManager getAdManager() {
        return MANAGER;
    }
}
