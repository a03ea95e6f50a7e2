// Stand-in for the MSA device-id SDK (no device id is available: answers "not supported" and never calls back).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** The answer for a device whose maker offers no id service. */
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return NOT_SUPPORTED;
    }
}
