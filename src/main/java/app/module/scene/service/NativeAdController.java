/*
 * Loads pages of Baidu native CPU feed data and reports each stage as a dap event tagged with
 * scene, placement and request id. init must run first, because it builds the NativeCPUManager
 * whose listener routes the results; refresh and loadNextPage do nothing while cpuManager is null.
 * pageIndex is shared between the request methods and the callbacks. A load that returns on page 1
 * goes to onFirstLoaded, later pages go to onMoreLoaded, and an error steps the index back.
 */
package app.module.scene.service;

import android.content.Context;

import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;

import app.ads.AdManager;
import ad.sdk.provider.AdReporter;
import ad.sdk.provider.PlatformInit;

import lib.base.component.impl.NotificationListenerManager;
import app.core.util.AppInfo;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class NativeAdController extends NotificationListenerManager<NativeAdListener> implements NativeAdContract {

    public NativeCPUManager cpuManager;
    /**
     * Starts at 1, the first page.
     */
    public int pageIndex = 1;
    public String placementId;
    public String requestId;
    public String scene = "";
    public int adCount = 0;

    @Override
    public void init(Context context, int adCount, String scene) {
        // An exception thrown before cpuManager is assigned is printed and swallowed, which leaves
        // cpuManager null, so the request methods then do nothing.
        try {
            this.adCount = adCount;
            this.scene = scene;
            placementId = PlatformInit.getPlacementId(context);
            cpuManager = new NativeCPUManager(context, placementId, new NativeCPUManager.CPUAdListener() {
                @Override
                public void onAdLoaded(List<IBasicCPUData> list) {
                    // The loaded and impression events are both reported as soon as data arrives.
                    AdReporter.report("dap", AdReporter.buildEvent(NativeAdController.this.scene, placementId, requestId,
                            "native", "loaded"));
                    AdReporter.report("dap", AdReporter.buildEvent(NativeAdController.this.scene, placementId, requestId,
                            "native", "impression"));
                    // The page number is read when the callback runs, so the last refresh or
                    // loadNextPage before it arrives decides which listener method is used.
                    if (pageIndex == 1) {
                        notifyListener(listener -> listener.onFirstLoaded(list));
                        return;
                    }
                    notifyListener(listener -> listener.onMoreLoaded(list));
                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onAdError(String msg, int code) {
                    JSONObject event = AdReporter.buildEvent(NativeAdController.this.scene, placementId, requestId,
                            "native", "failed");
                    JsonUtil.put(event, "code", code);
                    JsonUtil.put(event, "msg", msg);
                    AdReporter.report("dap", event);
                    // Stepping back undoes the increment from loadNextPage: after a failed page 3
                    // the index is 2, and the next loadNextPage asks for page 3 again. A failed
                    // refresh drops it to 0, so the following loadNextPage asks for page 1.
                    pageIndex--;
                    notifyListener(NativeAdListener::onFailed);
                }

                @Override
                public void onAdClick() {
                    AdReporter.report("dap", AdReporter.buildEvent(NativeAdController.this.scene, placementId, requestId,
                            "native", "clicked"));
                }

                @Override
                public void onAdStatusChanged(String s) {

                }

                @Override
                public void onNoAd(String msg, int code) {
                    // Unlike onAdError, this reports an empty ad type and neither changes
                    // pageIndex nor notifies listeners.
                    JSONObject event = AdReporter.buildEvent(NativeAdController.this.scene, placementId, requestId,
                            "", "failed");
                    JsonUtil.put(event, "code", code);
                    JsonUtil.put(event, "msg", msg);
                    AdReporter.report("dap", event);
                }
            });
            CPUAdRequest.Builder requestBuilder = new CPUAdRequest.Builder();
            requestBuilder.setDownloadAppConfirmPolicy(3);
            cpuManager.setRequestParameter(requestBuilder.build());
            // Requests time out after 10 seconds.
            cpuManager.setRequestTimeoutMillis(10 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadAd is issued first, and only then is requestId replaced with a hash of the app id and
     * the current time; the request event that follows carries the new id.
     */
    public final void requestAd() {
        cpuManager.loadAd(pageIndex, adCount, true);
        requestId = HashUtil.hash(AppInfo.getAppId(AdManager.getApplication()) + System.currentTimeMillis());
        AdReporter.report("dap", AdReporter.buildEvent(scene, placementId, requestId,
                "native", "request"));
    }

    @Override
    public void refresh() {
        if (cpuManager != null) {
            // Resetting to page 1 sends the next result to onFirstLoaded.
            pageIndex = 1;
            requestAd();
        }
    }

    @Override
    public void loadNextPage() {
        if (cpuManager != null) {
            pageIndex++;
            requestAd();
        }
    }

}
