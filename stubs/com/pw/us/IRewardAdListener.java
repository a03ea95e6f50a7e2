// Stand-in for the Hxmob ad SDK's reward video listener (ads are not rebuilt).
package com.pw.us;

public interface IRewardAdListener extends AdErrorListener {
    void onLoaded(Setting setting);

    void onVideoComplete();

    void onShowed();

    void onClosed();

    void onInstalled(String packageName, String appName);

    void onDownloadStarted(String appName);

    void onDownloadFinished(String appName, String path);
}
