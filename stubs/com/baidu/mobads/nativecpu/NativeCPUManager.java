// Stand-in for the Baidu content ad SDK's loader (ads are not rebuilt: every load answers onAdError "no ad" on the main looper).
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeCPUManager {
    /** The no-fill code the stand-in answers with. */
    private static final int NO_AD = -1;

    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void loadAd(int page, int count, boolean showDialog) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError("no ad", NO_AD);
                }
            }
        });
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdError(String msg, int code);

        void onAdClick();

        void onAdStatusChanged(String appPackageName);

        void onNoAd(String msg, int code);
    }
}
