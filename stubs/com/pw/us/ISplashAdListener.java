// Stand-in for the Hxmob ad SDK's splash listener (ads are not rebuilt).
package com.pw.us;

import android.view.View;

public interface ISplashAdListener extends AdErrorListener {
    void onTimeOver();

    void onSkip();

    void onLoaded(View view, Setting setting);

    void onInstalled(String packageName, String appName);

    void onShowed();

    void onClicked();

    void onDownloadStarted(String appName);

    void onDownloadFinished(String appName, String path);
}
