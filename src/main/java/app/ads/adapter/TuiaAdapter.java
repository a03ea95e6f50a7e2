/*
 * Loads ads from the "tuia" source as a streamer banner or a wall view and forwards their listener
 * events to an AdCallback. Each load builds a request id by hashing the package name with the
 * current time. It reports a request event after loadAd, then reports loaded, impression, clicked
 * and failed events under that id with the same placement and slot. renderNativeExpressInto
 * attaches an already loaded view from an AdEntry to a parent. Both load methods return whether
 * the request was issued, not whether an ad arrived.
 */
package app.ads.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxSize;
import com.lechuan.midunovel.view.FoxStreamerView;
import com.lechuan.midunovel.view.FoxWallView;

import ad.sdk.provider.AdReporter;

import app.ads.AdManager;
import app.ads.model.AdEntry;

import app.core.util.AppInfo;
import lib.common.utils.DensityUtils;
import app.core.util.HashUtil;
import lib.base.utils.JsonUtil;
import app.ads.mediation.core.api.AdCallback;

import org.json.JSONObject;

public class TuiaAdapter extends BaseAdAdapter {
    @Override
    public String getSourceName() {
        // Matches the literal source tag passed to every AdReporter.report call in this class.
        return "tuia";
    }


    @Override
    public boolean loadBanner(String placement, String slotId, int refreshInterval, String adSize, int width, int height, AdCallback callback) {
        // A null or empty slotId is refused before any view is built; a non-numeric one passes
        // this check and fails at parseInt below.
        if (TextUtils.isEmpty(slotId)) {
            return false;
        }
        // This id ties together every event reported for this one load and is handed to the
        // callback with the loaded view.
        String id = HashUtil.hash(AppInfo.getPackageName(AdManager.getApplication()) + System.currentTimeMillis());
        // Uses AdManager.activity as its context, so that field has to be set before a banner is
        // loaded.
        FoxStreamerView foxStreamerView = new FoxStreamerView(AdManager.activity, FoxSize.TMBr);
        // Only the layout width is set, from the width argument converted by DensityUtils.dpToPx;
        // the height argument is not applied to the view.
        foxStreamerView.getLayoutParams().width = DensityUtils.dpToPx(AdManager.getApplication(), width);
        foxStreamerView.setAdListener(new FoxListener() {
            @Override
            public void onFailedToReceiveAd() {
                // Both failure callbacks report "failed" but with different msg texts, "fail to
                // receive" here and "fail to load" below, and pass error code 0 to the callback.
                JSONObject event = AdReporter.buildEvent(placement, slotId, id, "banner", "failed");
                JsonUtil.putString(event, "msg", "fail to receive");
                AdReporter.report("tuia", event);
                if (callback != null) {
                    callback.onAdFailed(0);
                }
            }

            @Override
            public void onReceiveAd() {
                // The streamer view itself goes to the callback as the ad view, together with the
                // request id.
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "banner", "loaded"));
                if (callback != null) {
                    callback.onAdLoaded(foxStreamerView, placement, id);
                }
            }

            @Override
            public void onAdExposure() {
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "banner", "impression"));
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            // Banner close events are not forwarded, whereas the wall passes onCloseClick on as
            // onAdClose.
            @Override
            public void onAdActivityClose(String s) {

            }

            @Override
            public void onCloseClick() {
            }

            @Override
            public void onAdClick() {
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "banner", "clicked"));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onLoadFailed() {
                JSONObject event = AdReporter.buildEvent(placement, slotId, id, "banner", "failed");
                JsonUtil.putString(event, "msg", "fail to load");
                AdReporter.report("tuia", event);
                if (callback != null) {
                    callback.onAdFailed(0);
                }
            }
        });
        // The listener is attached above, before loading, so callbacks from this load reach it.
        // loadAd runs before the request is reported, so a slotId that parseInt rejects returns
        // false with no request event.
        try {
            foxStreamerView.loadAd(Integer.parseInt(slotId));
            AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "banner", "request"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // true means only that the request went out; whether an ad arrived comes later through the
        // listener.
        return true;
    }

    @Override
    public boolean renderNativeExpressInto(AdEntry entry, ViewGroup parent) {

        // Only entries with a spec and a view that is an Android View can be attached; anything
        // else returns false.
        if (entry == null || entry.view == null || entry.spec == null || !(entry.view instanceof View)) {
            return false;
        }
        return AdReporter.attachView( (View) entry.view, parent, false);
    }

    @Override
    public boolean loadFoxWall(String placement,String slotId, AdCallback callback) {
        String id = HashUtil.hash(AppInfo.getPackageName(AdManager.getApplication()) + System.currentTimeMillis());
        // The wall view is built on the application context rather than the activity, with 0 as
        // its second argument.
        final FoxWallView fs = new FoxWallView(AdManager.getApplication(), 0);
        fs.setAdListener(new FoxListener() {
            @Override
            public void onAdExposure() {
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "fox_wall", "impression"));
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onAdClick() {
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "fox_wall", "clicked"));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdActivityClose(String s) {
            }

            @Override
            public void onReceiveAd() {
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "fox_wall", "loaded"));
                if (callback != null) {
                    callback.onAdLoaded(fs, placement, id);
                }
            }

            // The wall forwards a close click to the callback as onAdClose.
            @Override
            public void onCloseClick() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onFailedToReceiveAd() {
                // Both wall failure paths report "failed" without a msg field and pass error code
                // 0.
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "fox_wall", "failed"));
                if (callback != null) {
                    callback.onAdFailed(0);
                }
            }

            @Override
            public void onLoadFailed() {
                AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "fox_wall", "failed"));
                if (callback != null) {
                    callback.onAdFailed(0);
                }
            }
        });
        try {
            fs.loadAd(Integer.parseInt(slotId), "");
            AdReporter.report("tuia", AdReporter.buildEvent(placement, slotId, id, "tuia_interstitial", "request"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
