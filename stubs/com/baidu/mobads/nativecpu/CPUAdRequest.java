// Stand-in for the Baidu content ad SDK's request parameters (ads are not rebuilt: nothing is requested).
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {

    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
