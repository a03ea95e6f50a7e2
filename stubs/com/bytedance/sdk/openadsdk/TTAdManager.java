// Stand-in for the ByteDance ad SDK's manager (ads are not rebuilt: its loaders answer no fill).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
