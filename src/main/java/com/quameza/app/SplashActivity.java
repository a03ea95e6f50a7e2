package com.quameza.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cm.tt.cmmediationchina.view.BaseSplashActivity;

import com.quameza.app.main.MainActivity;
import com.quameza.app.utils.PermissionUtils;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdFactory;
import sdk.cloud.ConfigServiceLocator;
import sdk.cloud.core.channel.ChannelReporter;

public class SplashActivity extends BaseSplashActivity {

    public FrameLayout mFlAdContainer;
    public boolean mIsPermissionRequestIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mFlAdContainer = findViewById(R.id.fl_ad_container);

        requestPermission();
        if (!mIsPermissionRequestIn) {
            nextStep();
        }
    }

    private void requestPermission() {
        mIsPermissionRequestIn = PermissionUtils.requestStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mIsPermissionRequestIn = false;
        nextStep();
    }

    public void nextStep() {
        requestSplashAd();
        AdFactory adFactory = AdManager.getInstance().createInstance(AdFactory.class);
        adFactory.requestAd(Ad.Key.INTERSTITIAL_EXIT, Ad.Scene.SPLASH);
        adFactory.requestAd(Ad.Key.INTERSTITIAL_RESULT, Ad.Scene.SPLASH);
        adFactory.requestAd(Ad.Key.PAGE_AD_MAIN, Ad.Scene.SPLASH);

        ChannelReporter channelReporter = ConfigServiceLocator.getInstance().createInstance(ChannelReporter.class);
        channelReporter.reportChannel(BuildConfig.FLAVOR_channel, BuildConfig.FLAVOR_campaign);
        ConfigServiceLocator.getInstance().createInstance(ChannelReporter.class)
                .uploadChannel(BuildConfig.FLAVOR_channel, BuildConfig.FLAVOR_campaign);
    }

    @Override
    public long getDelayTime() {
        return 2500;
    }

    @Override
    public String getSplashAdKey() {
        return Ad.Key.SPLASH_AD;
    }

    @Override
    public ViewGroup getContainer() {
        return mFlAdContainer;
    }

    @Override
    public void goToMain() {
        if (mIsPermissionRequestIn) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        if (getScene() != null) {
            intent.putExtra("scene", getScene());
        }
        startActivity(intent);
        finish();
    }
}
