// Stand-in for the Tuia ad SDK's wall view (ads are not rebuilt: loading answers no fill, nothing is shown).
package com.lechuan.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FoxWallView extends FrameLayout {
    private FoxListener listener;

    public FoxWallView(Context context, int style) {
        super(context);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }
}
