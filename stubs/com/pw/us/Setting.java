// Stand-in for the Hxmob ad SDK's request settings (ads are not rebuilt: nothing is requested).
package com.pw.us;

import android.content.Context;

public class Setting {
    private final AdErrorListener listener;

    public Setting(Context context, int adType, String codeId, AdErrorListener listener) {
        this.listener = listener;
    }

    public AdErrorListener getListener() {
        return listener;
    }
}
