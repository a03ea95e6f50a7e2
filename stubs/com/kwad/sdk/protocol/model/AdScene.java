// Stand-in for the Kuaishou ad SDK's request scene (ads are not rebuilt: nothing is requested).
package com.kwad.sdk.protocol.model;

public class AdScene {
    public int adNum = 1;

    public AdScene(long posId) {
    }
}
