/*
 * Handles the splash events of one WinLib load started by HxmobAdapter.loadSplash, reporting each
 * event under the stored ids and forwarding it to the AdCallback when one is set. On load, the ad
 * view is detached from any earlier parent and placed alone in the container. The splash ends with
 * onAdClose on time-over, on skip, or one second after a click through SplashCloseDelay.
 */
package app.ads.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pw.us.ISplashAdListener;
import com.pw.us.Setting;

import ad.sdk.provider.AdReporter;
import app.ads.mediation.core.api.AdCallback;

import lib.core.ServiceLocator;
import app.core.timer.CountdownTimer;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Splash callbacks for one load. The ids are kept so every report event matches the request event
 * sent by loadSplash.
 */
public class SplashListener implements ISplashAdListener {
    public final String posId;
    public final String slotId;
    public final String requestId;
    public final AdCallback callback;
    public final ViewGroup container;

    public SplashListener(HxmobAdapter hxmobAdapter, String posId, String slotId, String reqId, AdCallback adCallback, ViewGroup viewGroup) {
        this.posId = posId;
        this.slotId = slotId;
        this.requestId = reqId;
        this.callback = adCallback;
        this.container = viewGroup;
    }

    @Override
    public void onTimeOver() {
        if (callback != null) {
            callback.onAdClose();
        }
    }

    /**
     * Skip, like time-over, forwards a close without reporting an event.
     */
    @Override
    public void onSkip() {
        if (callback != null) {
            callback.onAdClose();
        }
    }

    @Override
    public void onLoaded(View view, Setting setting) {
        // Android's addView throws IllegalStateException for a view that already has a parent, so
        // the view is first removed from its current parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        AdReporter.report("kl", AdReporter.buildEvent(posId, slotId, requestId, "splash", "loaded"));

        // The loaded object is null because the splash is shown here in the container, not through
        // a later render or show call. The callback is told before the view is added.
        if (callback != null) {
            callback.onAdLoaded(null, posId, requestId);
        }
        // Clearing the container leaves only this splash view, which fills both dimensions.
        container.removeAllViews();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
    }

    @Override
    public void onError(String msg) {
        JSONObject obj = AdReporter.buildEvent(posId, slotId, requestId, "splash", "failed");
        JsonUtil.put(obj, "msg", msg);
        AdReporter.report("kl", obj);

        if (callback != null) {
            // As with the other formats, the message goes only to the report, and the callback
            // receives code 0.
            callback.onAdFailed(0);
        }
    }

    @Override
    public void onInstalled(String s, String s1) {

    }

    @Override
    public void onShowed() {
        AdReporter.report("kl", AdReporter.buildEvent(posId, slotId, requestId, "splash", "impression"));
        if (callback != null) {
            callback.onAdImpression();
        }
    }

    @Override
    public void onClicked() {
        // The click is reported and forwarded before the close timer starts. The later close
        // reaches this listener's callback through SplashCloseDelay.
        AdReporter.report("kl", AdReporter.buildEvent(posId, slotId, requestId, "splash", "clicked"));
        if (callback != null) {
            callback.onAdClicked();
        }
        // close the splash one second after a click
        ServiceLocator.getInstance().createInstance(CountdownTimer.class).start(1000L,
                0L, new SplashCloseDelay(this));
    }

    @Override
    public void onDownloadStarted(String s) {

    }

    @Override
    public void onDownloadFinished(String s, String s1) {

    }
}
