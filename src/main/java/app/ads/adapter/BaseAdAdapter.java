/*
 * Gives every AdSdkSpec load, render, show and destroy method a body that returns false. A
 * platform adapter then overrides only the formats it serves, and every other format reports "not
 * supported". Only getSourceName stays abstract, so each subclass must name its source. None of
 * these defaults touches its arguments or calls the AdCallback, so the false return is the whole
 * answer and no callback follows it.
 */
package app.ads.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ads.mediation.core.api.AdCallback;
import app.ads.mediation.core.api.AdSdkSpec;
import app.ads.model.AdEntry;

/**
 * Base of the platform adapters: every format answers false ("not supported") until an adapter
 * overrides it, so the mediation manager moves on.
 */
public abstract class BaseAdAdapter implements AdSdkSpec {

    public BaseAdAdapter() {
    }

    /**
     * Re-declared abstract so a subclass cannot compile without giving its source name.
     */
    @Override
    public abstract String getSourceName();

    /**
     * Returns false without touching the activity or container and without calling cb.
     */
    @Override
    public boolean loadSplash(Activity activity, ViewGroup container, String placement, String adSlotId, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadBanner(String placement, String adSlotId, int refreshInterval, String adSize, int width, int height, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadNativeExpress(String placement, String adSlotId, int width, int height, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadInteraction(String placement, String adSlotId, int width, int height, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadRewardVideo(String placement, String adSlotId, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadFullScreenVideo(String placement, String adSlotId, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadVerticalVideo(String placement, String adSlotId, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadCustomSplash(String placement, String adSlotId, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadUnsupportedAd(String placement, String adSlotId, AdCallback cb) {
        return false;
    }

    @Override
    public boolean loadFoxWall(String placement, String adSlotId, AdCallback cb) {
        return false;
    }

    /**
     * The render defaults add nothing to the container, so a false result leaves it as it was.
     */
    @Override
    public boolean renderNativeExpressInto(AdEntry entry, ViewGroup container) {
        return false;
    }

    @Override
    public boolean renderExpressWithBundle(AdEntry entry, ViewGroup container, @Nullable Bundle data) {
        return false;
    }

    @Override
    public boolean renderExpressView(AdEntry entry, ViewGroup container) {
        return false;
    }

    @Override
    public boolean renderExpressInto(AdEntry entry, ViewGroup container) {
        return false;
    }

    @Override
    public boolean renderViewInto(AdEntry entry, ViewGroup container) {
        return false;
    }

    @Override
    public boolean renderCustomNative(AdEntry entry, ViewGroup container) {
        return false;
    }

    /**
     * The show defaults display nothing over the activity.
     */
    @Override
    public boolean showInterstitialActivity(AdEntry entry, Activity activity) {
        return false;
    }

    @Override
    public boolean showRewardVideo(AdEntry entry, Activity activity) {
        return false;
    }

    @Override
    public boolean showFullScreenVideo(AdEntry entry, Activity activity) {
        return false;
    }

    @Override
    public boolean showVerticalVideo(AdEntry entry, Activity activity) {
        return false;
    }

    /**
     * Releases nothing and returns false, so the caller learns this adapter did not destroy the
     * entry.
     */
    @Override
    public boolean destroyAd(AdEntry entry) {
        return false;
    }
}
