/*
 * Plays a Lottie animation for one optimization type and updates a hint text as it runs, then
 * shows an interstitial ad and opens CompletePageActivity. The static start methods put the type
 * and any result data into the intent. init reads them, registers an ad-close listener, preloads
 * ads, sets up the animation for the type and starts playback. When forceAd is set, the
 * animation's end or a back press tries to show the interstitial; if none is shown, goComplete
 * runs at once, and otherwise the close callback runs it later.
 */
package com.quameza.app.main.anim;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.result.CompletePageActivity;
import com.quameza.app.utils.UtilsProcess;
import com.quameza.app.view.MyToolbar;

import app.core.timer.CountdownTimer;
import app.core.timer.TimerCallback;
import app.ads.AdManager;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdFactory;
import app.ads.adapter.AdListenerAdapter;

public class CourseAnimActivity extends BaseActivity {
    public static final String KEY_IS_EMPTY_RESULT = "is_empty_result";
    public static final String KEY_TYPE = "course_anim_type";

    /**
     * Starts true, and nothing in this class changes it, so the ad-first branches in
     * onAnimationEnd and onBackPressed are the ones taken.
     */
    public boolean forceAd = true;

    public String mCleanMemorySize;
    /**
     * Set by onBackPressed; once true, goComplete only finishes and opens no result page.
     */
    public boolean hasTapedBack = false;

    public boolean mIsEmptyResult;
    /**
     * Result of the last showFullscreenAd call; goComplete passes its negation to
     * CompletePageActivity.
     */
    public boolean isShowedAd;

    /**
     * Created only for the virus types; for every other type it stays null, which onDestroy
     * checks.
     */
    public CountdownTimer mCmTimer;
    public AdFactory mIMediationMgr;
    public boolean mIsFromScene;
    public LottieAnimationView mLottieScan;
    public AdListenerAdapter mMediationMgrListener;
    public MyToolbar mMyToolbar;
    public TextView mTvAnimHint;
    public int mType;

    /**
     * Ends this screen on every path, opening the result page unless the user pressed back. It is
     * reached from the ad-close listener and, when no ad was shown, from onAnimationEnd or
     * onBackPressed. Example: mType TYPE_BOOSTER, a non-empty result and no ad shown leads to
     * start(this, type, mIsFromScene, true).
     */
    private void goComplete() {
        if (this.hasTapedBack) {
            finish();
            return;
        }
        if (this.mIsEmptyResult) {
            // An empty result wins over every type-specific branch below.
            CompletePageActivity.startWithEmpty(this, !this.isShowedAd, this.mType);
        } else {
            int type = this.mType;
            // TYPE_CLEAN and TYPE_DEEP_CLEAN carry the cleaned memory size, TYPE_VIRUS and
            // TYPE_VIRUS_DEEP forward all launch extras, and other types pass the scene flag.
            if (!(type == Optimize.TYPE_CLEAN || type == Optimize.TYPE_DEEP_CLEAN)) {
                if (type == Optimize.TYPE_VIRUS || type == Optimize.TYPE_VIRUS_DEEP) {
                    CompletePageActivity.start(this, this.mType, !this.isShowedAd, getIntent().getExtras());
                } else {
                    CompletePageActivity.start(this, type, this.mIsFromScene, !this.isShowedAd);
                }
            } else {
                CompletePageActivity.start(this, this.mType, this.mCleanMemorySize, this.mIsFromScene, !this.isShowedAd);
            }
        }
        finish();
    }

    /**
     * NEW_TASK is added only for non-Activity contexts, because the platform rejects startActivity
     * from such a context without it.
     */
    public static void start(Context activity, int type, boolean isFromScene) {
        if (activity != null) {
            Intent intent = new Intent(activity, CourseAnimActivity.class);
            if (!Activity.class.isAssignableFrom(activity.getClass())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(KEY_TYPE, type);
            intent.putExtra("result_from", isFromScene);
            activity.startActivity(intent);
        }
    }

    /**
     * Leaves out result_from, so init reads the scene flag as false.
     */
    public static void start(Context activity, int type) {
        if (activity != null) {
            Intent intent = new Intent(activity, CourseAnimActivity.class);
            if (!Activity.class.isAssignableFrom(activity.getClass())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(KEY_TYPE, type);
            activity.startActivity(intent);
        }
    }

    /**
     * Flags the result as empty, so goComplete opens the empty result page whatever the type.
     */
    public static void startWithEmptyResult(Context activity, int type) {
        if (activity != null) {
            Intent intent = new Intent(activity, CourseAnimActivity.class);
            if (!Activity.class.isAssignableFrom(activity.getClass())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(KEY_IS_EMPTY_RESULT, true);
            intent.putExtra(KEY_TYPE, type);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_course_anim;
    }

    @Override
    public void init() {
        setStatusBarColorRes(R.color.blueMain);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to TYPE_CLEAN, the clean animation, with a non-empty,
            // non-scene result.
            this.mType = intent.getIntExtra(KEY_TYPE, Optimize.TYPE_CLEAN);
            // Only the start overload that takes cleanMemorySize sets this directly, though the
            // Bundle overload may also carry it; otherwise it is null.
            this.mCleanMemorySize = intent.getStringExtra("clean_memory_size");
            this.mIsEmptyResult = intent.getBooleanExtra(KEY_IS_EMPTY_RESULT, false);
            this.mIsFromScene = intent.getBooleanExtra("result_from", false);
        }
        // The toolbar's back control goes through onBackPressed, so it follows the same
        // ad-then-complete path as the system back.
        this.mMyToolbar.setToolbarListener(this::onBackPressed);
        this.mIMediationMgr = AdManager.getInstance().createInstance(AdFactory.class);
        if (this.forceAd) {
            // Reacts only when the interstitial_result slot closes, which is the slot shown at the
            // animation's end and on back; closes of other slots are ignored.
            this.mMediationMgrListener = new AdListenerAdapter() {
                @Override
                public void onAdClosed(AdEvent event) {
                    super.onAdClosed(event);
                    if ("interstitial_result".equals(event.getSlotName())) {
                        CourseAnimActivity.this.goComplete();
                    }
                }
            };
            this.mIMediationMgr.addListener(this.mMediationMgrListener);
        }
        // Both ad requests go out before playback, so loading overlaps the animation; the
        // interstitial is shown later in onAnimationEnd or onBackPressed.
        this.mIMediationMgr.requestAdWithRetry("native_result", "animation_create", 300, 0);
        this.mIMediationMgr.requestAd("interstitial_result", "animation_create");
        // TYPE_CLEAN, TYPE_COOLDOWN and TYPE_DEEP_CLEAN also kill background processes.
        // TYPE_DEEP_BOOST and TYPE_NETWORK set no image-assets folder. TYPE_VIRUS and
        // TYPE_VIRUS_DEEP share the virus-clean animation.
        switch (this.mType) {
            case Optimize.TYPE_CLEAN:
                this.mLottieScan.setAnimation("anim/clean/clean.json");
                this.mLottieScan.setImageAssetsFolder("anim/clean/images");
                UtilsProcess.killBackgroundProcess(this);
                this.mMyToolbar.setTitle(getString(R.string.clean_text));
                break;
            case Optimize.TYPE_BOOSTER:
                this.mLottieScan.setAnimation("anim/boost/boost.json");
                this.mLottieScan.setImageAssetsFolder("anim/boost/images");
                this.mMyToolbar.setTitle(getString(R.string.boost_text));
                break;
            case Optimize.TYPE_COOLDOWN:
                this.mLottieScan.setAnimation("anim/cool/data.json");
                this.mLottieScan.setImageAssetsFolder("anim/cool/images");
                UtilsProcess.killBackgroundProcess(this);
                this.mMyToolbar.setTitle(getString(R.string.cooler_text));
                break;
            case Optimize.TYPE_SAVE_BATTERY:
                this.mLottieScan.setAnimation("anim/battery/data.json");
                this.mLottieScan.setImageAssetsFolder("anim/battery/images");
                this.mMyToolbar.setTitle(getString(R.string.battery_saver_text));
                break;
            case Optimize.TYPE_DEEP_CLEAN:
                this.mLottieScan.setAnimation("anim/clean/clean.json");
                this.mLottieScan.setImageAssetsFolder("anim/clean/images");
                UtilsProcess.killBackgroundProcess(this);
                this.mMyToolbar.setTitle(getString(R.string.deep_clean_text));
                break;
            case Optimize.TYPE_DEEP_BOOST:
                this.mLottieScan.setAnimation("anim/deepboost/deep_boost.json");
                this.mMyToolbar.setTitle(getString(R.string.deep_boost_text));
                break;
            case Optimize.TYPE_NETWORK:
                this.mLottieScan.setAnimation("anim/network/network.json");
                this.mMyToolbar.setTitle(getString(R.string.network_optimization));
                break;
            case Optimize.TYPE_VIRUS:
            case Optimize.TYPE_VIRUS_DEEP:
                this.mTvAnimHint.setText(R.string.virus_fix_solving);
                this.mLottieScan.setImageAssetsFolder("anim/virus_clean/images");
                this.mLottieScan.setAnimation("anim/virus_clean/data.json");
                this.mMyToolbar.setTitle(getString(R.string.virus_clean));
                // For the virus types, this timer switches the hint to the complete text on its
                // own schedule, separate from the animation's end.
                this.mCmTimer = new CountdownTimer();
                this.mCmTimer.start(5333, 0, new TimerCallback() {
                    @Override
                    public void onComplete(long elapsedTime) {
                        if (CourseAnimActivity.this.mTvAnimHint != null) {
                            CourseAnimActivity.this.mTvAnimHint.setText(CourseAnimActivity.this.getString(R.string.virus_fix_complete));
                        }
                    }
                });
                break;
        }
        // Only onAnimationEnd does anything; the other three callbacks are empty to satisfy the
        // interface.
        this.mLottieScan.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (CourseAnimActivity.this.forceAd) {
                    // With forceAd on, the result page waits for the ad: if one is shown, the
                    // close listener calls goComplete, and if not, it is called right here. A new
                    // interstitial is requested either way.
                    CourseAnimActivity.this.isShowedAd = CourseAnimActivity.this.mIMediationMgr.showFullscreenAd(CourseAnimActivity.this, "interstitial_result", "animation_complete");
                    CourseAnimActivity.this.mIMediationMgr.requestAd("interstitial_result", "impression");
                    if (!CourseAnimActivity.this.isShowedAd) {
                        CourseAnimActivity.this.goComplete();
                    }
                    return;
                }
                // Reached only when forceAd is false; it routes to the result page like goComplete
                // but does not check hasTapedBack.
                if (CourseAnimActivity.this.mIsEmptyResult) {
                    CompletePageActivity.startWithEmpty(CourseAnimActivity.this, !CourseAnimActivity.this.isShowedAd, CourseAnimActivity.this.mType);
                } else {
                    int type = CourseAnimActivity.this.mType;
                    if (!(type == Optimize.TYPE_CLEAN || type == Optimize.TYPE_DEEP_CLEAN)) {
                        if (type == Optimize.TYPE_VIRUS || type == Optimize.TYPE_VIRUS_DEEP) {
                            CompletePageActivity.start(CourseAnimActivity.this, type, !CourseAnimActivity.this.isShowedAd, CourseAnimActivity.this.getIntent().getExtras());
                        } else {
                            CompletePageActivity.start(CourseAnimActivity.this, type, CourseAnimActivity.this.mIsFromScene);
                        }
                    } else {
                        CompletePageActivity.start(CourseAnimActivity.this, type, CourseAnimActivity.this.mCleanMemorySize, CourseAnimActivity.this.mIsFromScene, !CourseAnimActivity.this.isShowedAd);
                    }
                }
                CourseAnimActivity.this.isShowedAd = CourseAnimActivity.this.mIMediationMgr.showFullscreenAd(CourseAnimActivity.this, "interstitial_result", "animation_complete");
                CourseAnimActivity.this.finish();
            }
        });
        // Maps the animation's progress fraction, from 0 to 1, to hint strings for the battery,
        // cooldown and network types; other types keep their current hint.
        this.mLottieScan.addAnimatorUpdateListener(valueAnimator -> {
            if (valueAnimator != null && this.mTvAnimHint != null) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                int type = this.mType;
                if (type == Optimize.TYPE_SAVE_BATTERY) {
                    // Three bands split at 0.3 and 0.6, so the array needs at least three entries;
                    // for example, fraction 0.45 shows words[1].
                    String[] words = getResources().getStringArray(R.array.words_battery_optimize_end);
                    if (animatedFraction <= 0.3f) {
                        this.mTvAnimHint.setText(words[0]);
                    } else if (animatedFraction <= 0.6d) {
                        this.mTvAnimHint.setText(words[1]);
                    } else {
                        this.mTvAnimHint.setText(words[2]);
                    }
                } else if (type == Optimize.TYPE_COOLDOWN) {
                    // Four bands split at 0.25, 0.5 and 0.75, so this array needs four entries;
                    // for example, 0.8 shows words[3].
                    String[] words = getResources().getStringArray(R.array.words_cool_end);
                    if (animatedFraction <= 0.25f) {
                        this.mTvAnimHint.setText(words[0]);
                    } else if (animatedFraction <= 0.5f) {
                        this.mTvAnimHint.setText(words[1]);
                    } else if (animatedFraction <= 0.75d) {
                        this.mTvAnimHint.setText(words[2]);
                    } else {
                        this.mTvAnimHint.setText(words[3]);
                    }
                } else if (type == Optimize.TYPE_NETWORK) {
                    // network hints are shown across eight steps of the animation
                    float step = animatedFraction * 8.0f;
                    // Before step 1.0, the first eighth of the animation, the hint is left alone.
                    // For example, fraction 0.5 gives step 4.0, which is above 3.2 and not above
                    // 4.2, so words[3] shows.
                    if (step >= 1.0f) {
                        // This array needs at least six entries; between steps 5.8 and 6.5 the
                        // hint goes blank before words[5] appears.
                        String[] words = getResources().getStringArray(R.array.words_network);
                        if (step <= 1.6d) {
                            this.mTvAnimHint.setText(words[0]);
                        } else if (step <= 2.5d) {
                            this.mTvAnimHint.setText(words[1]);
                        } else if (step <= 3.2d) {
                            this.mTvAnimHint.setText(words[2]);
                        } else if (step <= 4.2f) {
                            this.mTvAnimHint.setText(words[3]);
                        } else if (step <= 5.8f) {
                            this.mTvAnimHint.setText(words[4]);
                        } else if (step <= 6.5f) {
                            this.mTvAnimHint.setText("");
                        } else {
                            this.mTvAnimHint.setText(words[5]);
                        }
                    }
                }
            }
        });
        // Playback starts only after both listeners are attached, so every end and update callback
        // reaches them.
        this.mLottieScan.playAnimation();
    }

    @Override
    public void onBackPressed() {
        // Set first, so any later goComplete, whether called here or from the ad-close listener,
        // finishes without opening the result page.
        this.hasTapedBack = true;
        if (this.forceAd) {
            boolean isShown = false;
            // If the manager has not been created, no ad is shown and goComplete finishes at once.
            if (this.mIMediationMgr != null) {
                isShown = this.mIMediationMgr.showFullscreenAd(this, "interstitial_result", "animation_cancel");
                this.mIMediationMgr.requestAd("interstitial_result", "impression");
            }
            if (!isShown) {
                goComplete();
            }
            return;
        }
        // Without forceAd, the ad is shown and the activity leaves through the default back
        // handling.
        this.mIMediationMgr.showFullscreenAd(this, "interstitial_result", "animation_cancel");
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops playback if the activity is torn down mid-animation, for example after back with
        // no ad shown.
        if (this.mLottieScan != null && this.mLottieScan.isAnimating()) {
            this.mLottieScan.cancelAnimation();
        }
        if (this.mIMediationMgr != null) {
            // Drops the cached interstitial and unregisters the close listener, so a later ad
            // close does not call back into this destroyed activity.
            this.mIMediationMgr.releaseCachedAds("interstitial_result");
            if (this.mMediationMgrListener != null) {
                this.mIMediationMgr.removeListener(this.mMediationMgrListener);
            }
        }
        if (this.mCmTimer != null) {
            // Stops the virus countdown, the only timer this class creates.
            this.mCmTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * The only launcher that supplies clean_memory_size, which goComplete forwards for TYPE_CLEAN
     * and TYPE_DEEP_CLEAN.
     */
    public static void start(Context activity, int type, String cleanMemorySize, boolean isFromScene) {
        if (activity != null) {
            Intent intent = new Intent(activity, CourseAnimActivity.class);
            if (!Activity.class.isAssignableFrom(activity.getClass())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(KEY_TYPE, type);
            intent.putExtra("result_from", isFromScene);
            intent.putExtra("clean_memory_size", cleanMemorySize);
            activity.startActivity(intent);
        }
    }

    /**
     * putExtras runs after KEY_TYPE, so a bundle holding course_anim_type overrides virusType. For
     * TYPE_VIRUS and TYPE_VIRUS_DEEP the bundle is forwarded to the result page.
     */
    public static void start(Context activity, int virusType, Bundle bundle) {
        if (activity != null) {
            Intent intent = new Intent(activity, CourseAnimActivity.class);
            // Same context rule as the other start methods: NEW_TASK is added only when the
            // context is not an Activity.
            if (!Activity.class.isAssignableFrom(activity.getClass())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(KEY_TYPE, virusType);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
