// Stand-in for the Kuaishou ad SDK's video play options (ads are not rebuilt: nothing is played).
package com.kwad.sdk.video;

public class VideoPlayConfig {

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public VideoPlayConfig build() {
            return new VideoPlayConfig();
        }
    }
}
