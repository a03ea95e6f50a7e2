// Stand-in for the GDT ad SDK's error (ads are not rebuilt: every load answers no fill).
package com.qq.e.comm.util;

public class AdError {
    /** The no-fill code the stand-in answers with. */
    public static final int NO_AD = -1;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
