/*
 * Runs a background boost scan while a Lottie animation plays, then opens a result page chosen
 * from the scan outcome and the type. init starts the scan, requests the native and interstitial
 * ads and starts the animation. The end of the animation, the back action and the closing of the
 * interstitial all lead into goComplete, which reads the scanned list once and opens at most one
 * page. hasTapBack is set on back and tells goComplete to only finish. onDestroy cancels the
 * animation, releases the cached interstitial, removes the ad listener and cancels the scan.
 */
package com.quameza.app.main.anim;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.battery.BatteryResultActivity;
import com.quameza.app.main.cool.CoolResultActivity;
import com.quameza.app.main.result.CompletePageActivity;
import com.quameza.app.utils.UtilsProcess;
import com.quameza.app.view.MyToolbar;

import app.common.utils.ListUtils;
import app.ads.AdManager;
import app.ads.adapter.AdListenerAdapter;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdFactory;

/**
 * Plays the scan animation for TYPE_COOLDOWN (cooler) or TYPE_SAVE_BATTERY (battery saver), then
 * opens a result page. Depending on forceAd and the ad outcome, an interstitial may come first.
 */
public class ScanAnimActivity extends BaseActivity {

    /**
     * start never puts this extra, so mIsEmptyResult reads false when launched through start.
     */
    public static final String KEY_IS_EMPTY_RESULT = "is_empty_result";
    public static final String KEY_TYPE = "course_anim_type";
    public boolean mIsEmptyResult;
    public LottieAnimationView mLottieScan;
    public MyToolbar mMyToolbar;
    public TextView mTvAnimHint;
    /**
     * One of the Optimize type constants. It decides the animation, the title, the hint strings
     * and the result page.
     */
    public int mType;
    public IBoosterManager mBoosterManager;
    public String mCleanMemorySize;
    /**
     * When true, the result page waits for the interstitial to close. When false, the page is
     * started first and the ad show is attempted right after.
     */
    public boolean forceAd = true;
    public AdFactory mIMediationMgr;
    public AdListenerAdapter mListener;
    /**
     * Set by onBackPressed. Once set, goComplete finishes without opening a page.
     */
    public boolean hasTapBack = false;
    /**
     * Read from the "result_from" extra and passed on to every result page started here.
     */
    public boolean mIsFromScene;

    /**
     * Finishes in every path. After back has been pressed it opens nothing. An empty scan list
     * opens the empty completion page. A type that is not under protection and is neither
     * TYPE_COOLDOWN nor TYPE_SAVE_BATTERY opens no page.
     */
    private void goComplete() {
        if (hasTapBack) {
            finish();
            return;
        }
        // The list is read only when the animation or the ad ends, so it holds whatever the async
        // scan has collected by then.
        if (ListUtils.isEmpty(mBoosterManager.getScannedBoostItemList())) {
            CompletePageActivity.startWithEmpty(mActivity, mType, mIsFromScene);
            finish();
            return;
        }
        if (isUnderProtection(mType)) {
            CompletePageActivity.start(mActivity, mType, mIsFromScene);
        } else {
            if (mType == Optimize.TYPE_COOLDOWN) {
                CoolResultActivity.start(mActivity, mIsFromScene);
            } else if (mType == Optimize.TYPE_SAVE_BATTERY) {
                BatteryResultActivity.start(mActivity, mIsFromScene);
            }
        }
        finish();
    }

    /**
     * Shortcut that marks the launch as not coming from a scene.
     */
    public static void start(Context context, int type) {
        start(context, type, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scan;
    }

    @Override
    public void init() {
        setStatusBarColorRes(R.color.blueMain);
        // The scan starts before the intent is read and while the animation is being set up, so it
        // runs during playback and its result is ready for goComplete at the end.
        mBoosterManager = MyFactory.getInstance().createInstance(IBoosterManager.class, Boost2ManagerImpl.class);
        mBoosterManager.startScanAsync();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type reads as TYPE_CLEAN. That matches neither TYPE_COOLDOWN nor
            // TYPE_SAVE_BATTERY, so no animation file or title is set below.
            mType = intent.getIntExtra(KEY_TYPE, Optimize.TYPE_CLEAN);
            // start puts neither this extra nor KEY_IS_EMPTY_RESULT, so both read as null and
            // false on that path.
            mCleanMemorySize = intent.getStringExtra("clean_memory_size");
            mIsEmptyResult = intent.getBooleanExtra(KEY_IS_EMPTY_RESULT, false);
            mIsFromScene = intent.getBooleanExtra("result_from", false);
        }
        // The toolbar's back action goes through onBackPressed, so it follows the same ad and
        // hasTapBack logic as the system back key.
        mMyToolbar.setToolbarListener(this::onBackPressed);
        mIMediationMgr = AdManager.getInstance().createInstance(AdFactory.class);
        // The close listener is registered only when forceAd is set. Without it, closing an
        // interstitial triggers nothing here.
        if (forceAd) {
            mListener = new AdListenerAdapter() {

                @Override
                public void onAdClosed(AdEvent event) {
                    super.onAdClosed(event);
                    // Closes from other slots, such as native_result, are ignored.
                    if ("interstitial_result".equals(event.getSlotName())) {
                        goComplete();
                    }
                }
            };
            mIMediationMgr.addListener(mListener);
        }
        // Both ads are requested at creation, so the interstitial has the whole animation to load
        // before the show attempt at its end.
        mIMediationMgr.requestAd("native_result", "animation_create");
        mIMediationMgr.requestAd("interstitial_result", "animation_create");
        if (mType == Optimize.TYPE_COOLDOWN) {
            mLottieScan.setAnimation("anim/cool_saomiao/data.json");
            mLottieScan.setImageAssetsFolder("anim/cool_saomiao/images");
            // Only the cooler path kills background processes, and it does so before playback
            // starts.
            UtilsProcess.killBackgroundProcess(this);
            mMyToolbar.setTitle(getString(R.string.cooler_text));
        } else if (mType == Optimize.TYPE_SAVE_BATTERY) {
            mLottieScan.setAnimation("anim/battery_saomiao/data.json");
            mLottieScan.setImageAssetsFolder("anim/battery_saomiao/images");
            mMyToolbar.setTitle(getString(R.string.battery_saver_text));
        }
        mLottieScan.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (forceAd) {
                    // The result page opens once the interstitial closes, or right away if none was shown
                    boolean shown = mIMediationMgr.showFullscreenAd(ScanAnimActivity.this, "interstitial_result", "animation_complete");
                    // A new interstitial is requested right after the show attempt, whether or not
                    // one was shown.
                    mIMediationMgr.requestAd("interstitial_result", "impression");
                    if (!shown) {
                        goComplete();
                    }
                } else {
                    // Same routing as goComplete, but without the hasTapBack check. An empty list
                    // returns before any ad show is attempted.
                    if (ListUtils.isEmpty(mBoosterManager.getScannedBoostItemList())) {
                        CompletePageActivity.startWithEmpty(mActivity, mType, mIsFromScene);
                        finish();
                        return;
                    } else if (isUnderProtection(mType)) {
                        CompletePageActivity.start(mActivity, mType, mIsFromScene);
                    } else {
                        if (mType == Optimize.TYPE_COOLDOWN) {
                            CoolResultActivity.start(mActivity, mIsFromScene);
                        } else if (mType == Optimize.TYPE_SAVE_BATTERY) {
                            BatteryResultActivity.start(mActivity, mIsFromScene);
                        }
                    }
                    // The show is attempted after the result page has been started. Its return
                    // value is ignored because the page is already open.
                    mIMediationMgr.showFullscreenAd(ScanAnimActivity.this, "interstitial_result", "animation_complete");
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The hint follows animation progress. Battery switches between two strings at 0.5; cooler
        // moves through three at 0.3 and 0.6. For example, fraction 0.45 on TYPE_COOLDOWN shows
        // items[1]. The arrays need at least 2 and 3 entries.
        mLottieScan.addAnimatorUpdateListener(animation -> {
            if (animation != null) {
                if (mTvAnimHint != null) {
                    float value = animation.getAnimatedFraction();
                    if (mType == Optimize.TYPE_SAVE_BATTERY) {
                        String []items = getResources().getStringArray(R.array.words_battery_optimize_start);
                        if (value <= 0.5f) {
                            mTvAnimHint.setText(items[0]);
                        } else {
                            mTvAnimHint.setText(items[1]);
                        }
                    } else if (mType == Optimize.TYPE_COOLDOWN) {
                        String []items = getResources().getStringArray(R.array.words_cool_start);
                        if (value <= 0.3f) {
                            mTvAnimHint.setText(items[0]);
                        } else if (value <= 0.6f) {
                            mTvAnimHint.setText(items[1]);
                        } else {
                            mTvAnimHint.setText(items[2]);
                        }
                    }
                }
            }
        });
        mLottieScan.playAnimation();
    }

    @Override
    public void onBackPressed() {
        // hasTapBack is set after the superclass handling and before the goComplete call below, so
        // that call only finishes.
        super.onBackPressed();
        hasTapBack = true;
        // Without forceAd, back attempts the ad and leaves without opening any page.
        if (!forceAd) {
            if (mIMediationMgr != null) {
                mIMediationMgr.showFullscreenAd(this, "interstitial_result", "animation_cancel");
            }
            return;
        }
        if (mIMediationMgr != null) {
            boolean shown = mIMediationMgr.showFullscreenAd(this, "interstitial_result", "animation_cancel");
            mIMediationMgr.requestAd("interstitial_result", "impression");
            // If no ad was shown, goComplete runs now. If one was shown, its close reaches
            // goComplete through mListener. Either way hasTapBack is true, so no page opens.
            if (!shown) {
                goComplete();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The animation is stopped first, before the interstitial cache and listener are released
        // and the scan is cancelled.
        if (mLottieScan != null && mLottieScan.isAnimating()) {
            mLottieScan.cancelAnimation();
        }
        if (mIMediationMgr != null) {
            mIMediationMgr.releaseCachedAds("interstitial_result");
            if (mListener != null) {
                mIMediationMgr.removeListener(mListener);
            }
        }
        if (mBoosterManager != null) {
            mBoosterManager.cancel();
        }
        super.onDestroy();
    }

    public static void start(Context context, int type, boolean fromScene) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ScanAnimActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!Activity.class.isAssignableFrom(context.getClass())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("result_from", fromScene);
        intent.putExtra(ScanAnimActivity.KEY_TYPE, type);
        context.startActivity(intent);
    }
}
