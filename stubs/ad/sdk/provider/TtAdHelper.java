// Stand-in for the maker's ByteDance SDK helper: the shared ad manager and position ids (none are provided).
package ad.sdk.provider;

import com.bytedance.sdk.openadsdk.TTAdManager;

public class TtAdHelper {

    public static TTAdManager adManager;

    public static synchronized TTAdManager getTtAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }

    public static String getTtPositionId(String adType) {
        return null;
    }
}
