// Stand-in for the Hxmob ad SDK's native ad listener (ads are not rebuilt).
package com.pw.us;

public interface IAdListener extends AdErrorListener {
    void onLoaded(AdInfo adInfo, Setting setting);

    void onShowed();

    void onClicked();

    void onInstalled();

    void onDownloadStarted();

    void onDownloadFinished(String path);
}
