// Stand-in for the Hxmob ad SDK's interstitial listener (ads are not rebuilt).
package com.pw.us;

public interface IInterstitialAdListener extends AdErrorListener {
    void onLoaded(Setting setting);

    void onClosed();

    void onShowed();

    void onInstalled(String packageName, String appName);

    void onDownloadStarted(String appName);

    void onDownloadFinished(String appName, String path);
}
