/*
 * Shows a narrowed window that scans one package, named by the "packageName" extra, and reports
 * whether it is safe. init creates the ad, scan and app managers and registers their listeners. It
 * then starts the scan, starts two looping animations, and shows or requests a native ad. The scan
 * result swaps the top animation for a one-shot safe or danger animation, hides the icon and the
 * bottom animation, and shows the delete and ignore buttons only for a danger result. A later
 * removal of that package changes the text to the fix-complete message.
 */
package com.quameza.app.main.antivirus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.antvirus.IVirusScanManager;
import com.quameza.app.core.antvirus.OnVirusScanListener;
import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.appmanager.IAppMgrListener;
import com.quameza.app.log.VirusAlertLog;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.utils.TextUtil;

import lib.base.utils.AppInfoProvider;
import lib.common.utils.DensityUtils;
import app.ads.AdManager;
import app.ads.adapter.AdListenerAdapter;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdFactory;

public class VirusAlertActivity extends BaseActivity {
    public ConstraintLayout viewRoot;
    public RelativeLayout rlImage;
    public LottieAnimationView viewLottieTop;
    public LottieAnimationView viewLottieBottom;
    public ImageView mIvIcon;
    public TextView mTvContent;
    public ImageView mIvClose;
    public FrameLayout mFlAd;
    /**
     * Read from the intent in startScanPackage and may be null. The removal and delete handlers
     * check it with TextUtil.isEmpty before using it.
     */
    public String mPackageName;
    public AdFactory mIMediationMgr;
    public AdListenerAdapter mSimpleMediationMgrListener;
    public String mAppName;
    public TextView mTvIgnore;
    public TextView mTvDelete;
    public IVirusScanManager mIVirusScanManager;
    public IAppMgr mIAppMgr;
    /**
     * When false, init neither shows nor requests the native ad, but the load listener is still
     * registered.
     */
    public boolean isShowAD = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_virus_alert;
    }

    @Override
    public void init() {
        mIMediationMgr = AdManager.getInstance().createInstance(AdFactory.class);
        mIVirusScanManager = MyFactory.getInstance().createInstance(IVirusScanManager.class);
        mIAppMgr = MyFactory.getInstance().createInstance(IAppMgr.class);
        // Listeners are registered before startScanPackage, so an early scan result still reaches
        // this screen.
        addListener();
        if (getIntent() != null) {
            startScanPackage();
        }
        // A repeat count of -1 loops both animations until the scan result replaces the top one
        // and stops the bottom one.
        startLottieAnim(viewLottieTop, -1, "anim/alert_virus_top/images", "anim/alert_virus_top/data.json", null);
        startLottieAnim(viewLottieBottom, -1, "anim/alert_virus_bottom/images", "anim/alert_virus_bottom/data.json", null);
        if (isShowAD) {
            showAD();
        }
        VirusAlertLog.onShow();
    }

    private void addListener() {

        mIAppMgr.addListener(new IAppMgrListener() {
            @Override
            public void onPackageRemoved(String packageName) {
                if (!TextUtil.isEmpty(packageName) && !TextUtil.isEmpty(mPackageName)) {
                    // Only the removal of the package this screen scanned updates the text.
                    if (mPackageName.equals(packageName)) {
                        mTvContent.setText(R.string.fix_complete);
                    }
                }
            }

            @Override
            public void onPackageAdded(String packageName) {

            }

            @Override
            public void onScanComplete() {

            }
        });

        mIVirusScanManager.addListener(new OnVirusScanListener() {
            @Override
            public void onScanStart() {

            }

            @Override
            public void onScanPath(String path) {

            }

            @Override
            public void onScanPercent(String path) {

            }

            @Override
            public void onSecurityItemScanStart(int index) {

            }

            @Override
            public void onSecurityItemScanComplete(int index, int count) {

            }

            @Override
            public void onAllItemScanComplete(int count) {

            }

            @Override
            public void onPackageScanComplete(boolean safe) {
                // Only an unsafe result shows the delete and ignore buttons.
                if (safe) {
                    safeAnim();
                    refreshUI(false);
                } else {
                    warningAnim();
                    refreshUI(true);
                }
            }
        });
        mSimpleMediationMgrListener = new AdListenerAdapter() {
            @Override
            public void onAdLoaded(AdEvent event) {
                super.onAdLoaded(event);
                // Handles the case where showAD had to request the ad: it is placed into mFlAd as
                // soon as it loads.
                if ("native_result".equals(event.getSlotName())) {
                    mIMediationMgr.showAd("native_result", mFlAd);
                }
            }
        };
        mIMediationMgr.addListener(mSimpleMediationMgrListener);
    }


    private void startScanPackage() {
        mPackageName = getIntent().getStringExtra("packageName");
        String content = getResources().getString(R.string.scanning_install_file);
        mAppName = AppInfoProvider.getAppName(this, mPackageName);
        // The fallbacks keep the text and icon filled when the package name can't be resolved.
        if (TextUtils.isEmpty(mAppName)) {
            mAppName = getResources().getString(R.string.unknow);
        }
        Drawable drawable = AppInfoProvider.getAppIcon(this, mPackageName);
        if (drawable == null) {
            drawable = getDrawable(R.drawable.icon_default);
        }
        mIvIcon.setImageDrawable(drawable);
        // The scanning text is formatted with the app name before the scan starts. safeAnim or
        // warningAnim replace it later.
        mTvContent.setText(String.format(content, mAppName));
        mIVirusScanManager.scanPackage(this, mPackageName);
    }

    private void warningAnim() {
        mTvContent.setText(String.format(getString(R.string.install_virus), mAppName));
        // Repeat 0 plays the verdict animation once. startLottieAnim cancels the looping scan
        // animation first.
        startLottieAnim(viewLottieTop, 0, "anim/alert_virus_danger/", "anim/alert_virus_danger/data.json", null);
        mIvIcon.setVisibility(View.GONE);
        // The bottom loop is cancelled as well as hidden, so it does not keep running while
        // invisible.
        if (viewLottieBottom.isAnimating()) {
            viewLottieBottom.cancelAnimation();
        }
        viewLottieBottom.setVisibility(View.GONE);
    }

    private void safeAnim() {
        mTvContent.setText(String.format(getString(R.string.install_safe), mAppName));
        startLottieAnim(viewLottieTop, 0, "anim/alert_virus_safe/", "anim/alert_virus_safe/data.json", null);
        mIvIcon.setVisibility(View.GONE);
        if (viewLottieBottom.isAnimating()) {
            viewLottieBottom.cancelAnimation();
        }
        viewLottieBottom.setVisibility(View.GONE);
    }

    private void showAD() {
        // A ready ad is shown at once. Otherwise a request is made, and the listener from
        // addListener shows the ad when it loads.
        if (mIMediationMgr.hasReadyAd("native_result")) {
            mIMediationMgr.showAd("native_result", mFlAd);
        } else {
            mIMediationMgr.requestAdWithRetry("native_result", "animation_create", 300, 0);
        }
    }

    @Override
    public void onDestroy() {
        // The cached native ad and all listeners are released after the superclass teardown.
        super.onDestroy();
        if (mIMediationMgr != null) {
            mIMediationMgr.releaseCachedAds("native_result");
            if (mSimpleMediationMgrListener != null) {
                mIMediationMgr.removeListener(mSimpleMediationMgrListener);
            }
        }
        if (mIVirusScanManager != null) {
            mIVirusScanManager.removeAllListener();
        }
        if (mIAppMgr != null) {
            mIAppMgr.removeAllListener();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width minus DensityUtils.dp2px(60). For example, if that returns
        // 180 px on a 1080 px screen, the window is 900 px wide.
        getWindow().getAttributes().width = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 60f);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                VirusAlertLog.uninstallClick();

                // The click is logged even when no package name is known, but the uninstall needs
                // one. The activity stays open, so onPackageRemoved can show the fix message
                // afterwards.
                if (TextUtil.isEmpty(mPackageName)) {
                    return;
                }
                AppInfoProvider.uninstall(this, mPackageName);
                break;
            case R.id.tv_ignore:
                VirusAlertLog.ignoreClick();

                finish();
                break;
            case R.id.iv_close:
                VirusAlertLog.closeClick();

                finish();
                break;
        }
    }

    public TextView mTvTitle;

    /**
     * Delete and ignore are shown or hidden together.
     */
    private void refreshUI(boolean isShowIgnoreBtn) {
        if (isShowIgnoreBtn) {
            mTvDelete.setVisibility(View.VISIBLE);
            mTvIgnore.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
            mTvIgnore.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever the view is playing with the given asset animation. Repeat -1 loops it and
     * 0 plays it once. The callback, if any, runs when the animation ends.
     */
    public void startLottieAnim(final LottieAnimationView view, int repeat, String imageFolder, String animationFilePath, final Consumer<LottieAnimationView> callback) {
        // An empty folder or path leaves the view unchanged, including any animation already
        // playing.
        if (TextUtils.isEmpty(imageFolder) || TextUtils.isEmpty(animationFilePath)) {
            return;
        }
        if (view.isAnimating()) {
            view.cancelAnimation();
        }
        view.setImageAssetsFolder(imageFolder);
        view.setAnimation(animationFilePath);
        view.setRepeatCount(repeat);
        // Old listeners are cleared so a callback from an earlier call does not fire when this
        // animation ends.
        view.removeAllAnimatorListeners();
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.accept(view);
                }
            }
        });
        // A failure to play is printed and swallowed, so init and the scan callbacks carry on.
        try {
            view.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
