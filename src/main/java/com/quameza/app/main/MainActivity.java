/*
 * Runs the home screen. init launches an optional scene that jumps straight to a tool screen,
 * shows a fullscreen ad, preloads more ads and starts a virus-engine update check whose listener
 * drives the ivPoint badge. Taps arrive through onViewClicked, which routes each view id to a
 * scan, optimization, drawer or settings screen. The ad factory kept in mIMediationMgr shows the
 * exit interstitial when back is pressed and releases the cached slots in onDestroy. A non-empty
 * mScene also skips one MainLog.show on the resume that follows a scene launch.
 */
package com.quameza.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.antvirus.IVirusEngineManager;
import com.quameza.app.core.antvirus.IVirusScanManager;
import com.quameza.app.core.antvirus.OnVirEngineUpdateListener;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.log.MainLog;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.anim.ScanAnimActivity;
import com.quameza.app.main.antivirus.VirusScanActivity;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.boost.BoostActivity;
import com.quameza.app.main.clean.CleanActivity;
import com.quameza.app.main.morefunction.MoreActivity;
import com.quameza.app.main.widget.RateUsDialog;
import com.quameza.app.view.MainFixLayout;

import lib.common.utils.DensityUtils;
import app.ads.AdManager;
import app.ads.mediation.core.api.AdFactory;

public class MainActivity extends BaseActivity {

    /**
     * Intent extra naming the scene to open; startSceneActivity matches it against the pull_
     * values.
     */
    public static final String EXTRA_SCENE = "scene";

    public DrawerLayout drawerLayout;
    public LottieAnimationView mLottieScan;
    public TextView tvScore;
    public TextView tvDescribe;
    public ImageView ivPoint;

    public IVirusScanManager mVirusScanManager;
    public IVirusEngineManager mVirusEngineManager;
    public OnVirEngineUpdateListener mListener;

    public String mScene;
    /**
     * Set in init from the scan manager. While it is false, a scan tap calls onceScan and changes
     * the description text.
     */
    public boolean mIsVirusScan;
    /**
     * Created in init and used by onKeyDown and onDestroy, which both check it for null.
     */
    public AdFactory mIMediationMgr;

    public MainFixLayout mMainFixLayout;
    public FrameLayout mSubRoot;

    @Override
    public void init() {

        // The scene is read and launched first, so the tool screen opens at once while this
        // activity still finishes init behind it.
        mScene = getIntent().getStringExtra(EXTRA_SCENE);
        startSceneActivity();

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blueMain));
        mIMediationMgr = AdManager.getInstance().createInstance(AdFactory.class);
        mIMediationMgr.showFullscreenAd(this, "page_ad_main", "splash");

        mVirusScanManager = MyFactory.getInstance().createInstance(IVirusScanManager.class);
        mVirusEngineManager = MyFactory.getInstance().createInstance(IVirusEngineManager.class);

        // Both checks use the managers created just above, so they must run after those
        // assignments.
        checkIsVirusScan();
        checkVirusUpdate();
        requestAd();
    }

    private void checkIsVirusScan() {
        // The check needs tvDescribe to be bound; if it is not, mIsVirusScan stays false.
        if (tvDescribe != null) {
            mIsVirusScan = mVirusScanManager.isScanOnce(this);
        }
    }

    private void checkVirusUpdate() {
        // Only needUpdate and onUpdateEnd act on the UI; the other callbacks do nothing.
        mListener = new OnVirEngineUpdateListener() {
            @Override
            public void onUpdateStart() {

            }

            @Override
            public void needUpdate(boolean need) {
                if (ivPoint != null) {
                    ivPoint.setVisibility(need ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void updateFail() {

            }

            @Override
            public void onUpdateProgress(int progress) {

            }

            @Override
            public void onUpdateEnd(int result) {
                // A positive result hides the badge; zero or a negative result leaves it as it is.
                if (ivPoint != null && result > 0) {
                    ivPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void checkUpdateFail() {

            }
        };

        // The listener is registered before the check starts, so callbacks from that check reach
        // it. onDestroy removes it again.
        mVirusEngineManager.addListener(mListener);
        mVirusEngineManager.checkVirusEngineUpdate();
    }

    private void openPrivacy() {
        // Any failure to open the bundled page is caught and printed, and the home screen stays in
        // place.
        try {
            WebViewActivity.start(this, "file:///android_asset/html/privacy.html", getString(R.string.privacy_link));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTerm() {
        try {
            WebViewActivity.start(this, "file:///android_asset/html/service.html", getString(R.string.term_of_service));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAd() {
        // Preloads two interstitials and a native slot, all tagged main_create. ExitActivity later
        // releases the result interstitial, and onDestroy releases these slots plus page_ad_main.
        AdFactory instance = AdManager.getInstance().createInstance(AdFactory.class);
        instance.requestAd("interstitial_result", "main_create");
        instance.requestAd("interstitial_exit", "main_create");
        // The native slot uses the retry variant; the two numbers are passed to AdFactory
        // unchanged.
        instance.requestAdWithRetry("native_result", "main_create", 300, 0);
    }

    /**
     * A null or empty scene does nothing, and unknown scene names are ignored. Boost and clean use
     * protection types TYPE_BOOSTER and TYPE_CLEAN, the same as the buttons in onViewClicked. Every
     * scene launch passes true.
     */
    private void startSceneActivity() {

        if (!TextUtils.isEmpty(mScene)) {
            IProtectMgr protectMgr = MyFactory.getInstance().createInstance(IProtectMgr.class);
            // Example: for scene pull_boost with booster protection active, CourseAnimActivity
            // opens; without protection, BoostActivity opens.
            switch (mScene) {
                case "pull_boost":
                    if (protectMgr.isUnderProtection(Optimize.TYPE_BOOSTER)) { // 冷却
                        CourseAnimActivity.start(this, Optimize.TYPE_BOOSTER, true);
                    } else {
                        BoostActivity.start(this, true);
                    }
                    break;
                case "pull_clean":
                    if (protectMgr.isUnderProtection(Optimize.TYPE_CLEAN)) {
                        CourseAnimActivity.start(this, Optimize.TYPE_CLEAN, true);
                    } else {
                        CleanActivity.launch(this, true);
                    }
                    break;
                case "pull_battery":
                    // The battery and cool scenes skip any protection check and always go through
                    // ScanAnimActivity; pull_network always opens CourseAnimActivity.
                    ScanAnimActivity.start(this, Optimize.TYPE_SAVE_BATTERY, true);
                    break;
                case "pull_cool":
                    ScanAnimActivity.start(this, Optimize.TYPE_COOLDOWN, true);
                    break;
                case "pull_network":
                    CourseAnimActivity.start(this, Optimize.TYPE_NETWORK, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops the engine manager from calling back into this activity's
        // views once it is destroyed.
        if (mVirusEngineManager != null && mListener != null) {
            mVirusEngineManager.removeListener(mListener);
        }
        if (mIMediationMgr != null) {
            mIMediationMgr.releaseCachedAds("interstitial_result");
            mIMediationMgr.releaseCachedAds("interstitial_exit");
            mIMediationMgr.releaseCachedAds("page_ad_main");
            mIMediationMgr.releaseCachedAds("native_result");
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. ExitActivity starts, the exit interstitial is shown, and this
        // activity finishes instead of running the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, ExitActivity.class));
            if (mIMediationMgr != null) {
                mIMediationMgr.showFullscreenAd(this, "interstitial_exit", "main");
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, but only the ad preloads
        // run again. mScene keeps its old value.
        setIntent(intent);
        requestAd();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a scene launch, the first resume clears mScene and skips MainLog.show; every later
        // resume calls it.
        if (!TextUtils.isEmpty(mScene)) {
            mScene = null;
            return;
        }
        MainLog.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The scan card and the scan tab share one path. The Lottie view is the shared element
            // of the transition into VirusScanActivity.
            case R.id.fl_wraper:
            case R.id.tv_tab_to_scan:
                MainLog.antivirusClick();
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mLottieScan, getString(R.string.transition_lottie));
                Intent intent = new Intent(this, VirusScanActivity.class);
                startActivity(intent, compat.toBundle());
                // While the one-time scan is unrecorded, a tap records it and switches the
                // description to R.string.apps_sdcard.
                if (!mIsVirusScan && tvDescribe != null) {
                    mVirusScanManager.onceScan(this);
                    tvDescribe.setText(R.string.apps_sdcard);
                }
                break;
            case R.id.fl_boost:
                MainLog.boostClick();
                // While their protection is active, the booster and clean taps open the cooldown
                // animation; otherwise they open the tool itself. Unlike scene launches, no true
                // flag is passed.
                if (isUnderProtection(Optimize.TYPE_BOOSTER)) { // 冷却
                    CourseAnimActivity.start(this, Optimize.TYPE_BOOSTER);
                } else {
                    goActivity(BoostActivity.class);
                }
                break;
            case R.id.fl_phone_clean:
                MainLog.cleanClick();
                if (isUnderProtection(Optimize.TYPE_CLEAN)) {
                    gotoCourseAnimActivity(Optimize.TYPE_CLEAN);
                } else {
                    goActivity(CleanActivity.class);
                }
                break;
            case R.id.fl_battery_saver:
                MainLog.batteryClick();
                ScanAnimActivity.start(this, Optimize.TYPE_SAVE_BATTERY);
                break;
            case R.id.fl_more_function:
                MainLog.moreClick();
                // Opening More hides the update badge that needUpdate showed.
                if (ivPoint != null && ivPoint.getVisibility() == View.VISIBLE) {
                    ivPoint.setVisibility(View.GONE);
                }
                goActivity(MoreActivity.class);
                break;
            case R.id.tv_title:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.tv_rate_us:
                RateUsDialog.show(this);
                break;
            case R.id.tv_contact_us:
                AboutActivity.start(this);
                break;
            case R.id.tv_notification_setting:
                NotificationSettingActivity.start(this);
                break;
            case R.id.tv_privacy:
                openPrivacy();
                break;
            case R.id.tv_term_of_service:
                openTerm();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Example: an imposed size of 720x1280 has width below height, so the sub root gets a 20dp
        // top margin and the fix layout a 0dp bottom margin. A size of 1280x720, or equal sides,
        // gives a 0dp top margin and a 14dp bottom margin.
        ViewGroup.MarginLayoutParams fixLayoutLp = (ViewGroup.MarginLayoutParams) mMainFixLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams subRootLp = (ViewGroup.MarginLayoutParams) mSubRoot.getLayoutParams();
        int imposedW = mMainFixLayout.getImposedWidth();
        int imposedH = mMainFixLayout.getImposedHeight();
        if (imposedW < imposedH) {
            subRootLp.topMargin = DensityUtils.dp2px(this, 20f);
            fixLayoutLp.bottomMargin = DensityUtils.dp2px(this, 0f);
        } else {
            subRootLp.topMargin = DensityUtils.dp2px(this, 0f);
            fixLayoutLp.bottomMargin = DensityUtils.dp2px(this, 14f);
        }
        // Only the sub root's params are passed back through setLayoutParams; the fix layout's
        // margin is written into the params object it already holds.
        mSubRoot.setLayoutParams(subRootLp);
    }
}
