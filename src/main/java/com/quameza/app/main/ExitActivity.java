/*
 * Shows a fixed exit screen that ignores the back key and logs its creation. On destroy it frees
 * the cached result interstitial. MainActivity opens it from its own back-key handler and then
 * finishes.
 */
package com.quameza.app.main;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import cm.logic.tool.CMExitActivity;

import com.quameza.app.R;

import lib.base.utils.EventLogger;
import app.ads.AdManager;
import app.ads.mediation.core.api.AdFactory;

public class ExitActivity extends CMExitActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // log
        EventLogger.logEvent("exit", "create", null);
    }

    /**
     * Runs after super.onDestroy. It releases the "interstitial_result" slot that MainActivity
     * preloads, then calls isReady() on the same factory instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdFactory instance = AdManager.getInstance().createInstance(AdFactory.class);
        instance.releaseCachedAds("interstitial_result");
        instance.isReady();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so this screen cannot be left with the back key.
        // Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
