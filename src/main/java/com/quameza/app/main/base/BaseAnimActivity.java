/*
 * Adds two animations to BaseActivity screens. The first is a delayed rise transition that moves a
 * ConstraintLayout to the layout_anim_end constraints, fades a ScanView, and shifts the background
 * and status bar between two colors. The second is a short count-up of a size value. init only
 * sets the toolbar title from getTitleRes. Subclasses override getTotalSize to give the target,
 * showSize to render each step, and onRiseUpEnd to react when the rise finishes. onDestroy cancels
 * the pending rise and any running animator before the base teardown.
 */
package com.quameza.app.main.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.quameza.app.R;
import com.quameza.app.view.MyToolbar;
import com.quameza.app.view.ScanView;

public abstract class BaseAnimActivity extends BaseActivity {

    /**
     * Both durations are in milliseconds.
     */
    public static final long DURATION_RISE_ANIM = 200;
    public static final long DURATION_NUMBER_INCREASE = 100;

    public ConstraintLayout mConstraintLayout;
    public ValueAnimator mAnimator;
    public ValueAnimator mAnimatorSize;
    /**
     * Held so that onDestroy can remove the callback if the activity ends within the 100 ms delay.
     */
    public Runnable mRunnableRise = null;
    /**
     * The size last passed to showSize, which is where the next count-up starts.
     */
    public long mLastSize = 0;

    @Override
    public void init() {
        MyToolbar toolbar = findViewById(R.id.tool_bar);
        if (null != toolbar) {
            toolbar.setTitle(getString(getTitleRes()));
        }
    }

    @StringRes
    public abstract int getTitleRes();

    @Override
    public void onDestroy() {
        if (null != mConstraintLayout && null != mRunnableRise) {
            mConstraintLayout.removeCallbacks(mRunnableRise);
        }
        if (null != mAnimatorSize && mAnimatorSize.isRunning()) {
            mAnimatorSize.cancel();
        }
        if (null != mAnimator && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        super.onDestroy();
    }

    public void onRiseUpEnd() {

    }

    /**
     * 扫描结束动效
     */
    public void riseUp(ConstraintLayout layout, ScanView scanView, boolean isScan) {
        if (null == layout || null == scanView) {
            return;
        }
        mConstraintLayout = layout;
        // The lambda is stored and posted in one step, and it runs 100 ms later on the layout's
        // message queue.
        mConstraintLayout.postDelayed(mRunnableRise = () -> {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this, R.layout.layout_anim_end);
            Transition transition = new AutoTransition();
            transition.setDuration(DURATION_RISE_ANIM);
            // beginDelayedTransition must come before applyTo so the constraint change is animated
            // instead of applied at once.
            TransitionManager.beginDelayedTransition(layout, transition);
            constraintSet.applyTo(layout);

            ArgbEvaluator evaluator = new ArgbEvaluator();
            int colorStart = ContextCompat.getColor(this, R.color.blueMain);
            int colorEnd = ContextCompat.getColor(this, R.color.colorRed);
            // ofInt(0, 1) only acts as a timer; the listener reads getAnimatedFraction, not the
            // animated value.
            mAnimator = ValueAnimator.ofInt(0, 1);
            mAnimator.setDuration(DURATION_RISE_ANIM);
            mAnimator.addUpdateListener(animation -> {
                // With isScan false the animator still runs and onRiseUpEnd still fires, but the
                // colors and scan alpha stay as they are.
                if (!isScan) {
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                scanView.setScanAlpha(1f - fraction);
                // At fraction 0.5, ArgbEvaluator puts each color channel halfway between blueMain
                // and colorRed.
                int currColor = (int) evaluator.evaluate(fraction, colorStart, colorEnd);
                layout.setBackgroundColor(currColor);
                getWindow().setStatusBarColor(currColor);
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onRiseUpEnd();
                }
            });
            mAnimator.start();
        }, 100);
    }

    // 显示大小
    public void showSize(long byteSize) {
        // Overrides must call this or keep mLastSize in step some other way, because
        // startSizeAnimator compares against it.
        mLastSize = byteSize;
    }

    // 获取总大小
    public long getTotalSize() {
        // A result of 0 makes startSizeAnimator show 0 without animating.
        return 0;
    }

    /**
     * 大小渐变动效
     */
    public void startSizeAnimator() {
        if (null != mAnimatorSize && mAnimatorSize.isRunning()) {
            // Using end instead of cancel jumps the old run to its final value and fires its end
            // listener, which sets mLastSize to the previous target before the new start point is
            // read.
            mAnimatorSize.end();
        }
        final long totalSize = getTotalSize();

        if (totalSize == 0) {
            mLastSize = 0;
            showSize(totalSize);
            return;
        }

        // When the sizes are equal the animator is skipped, so showSize is not called again.
        if (mLastSize == totalSize) {
            return;
        }

        // showSize moves mLastSize on every frame, so the run steps from the size shown now.
        final long lastSize = mLastSize;
        mAnimatorSize = ValueAnimator.ofFloat(0, 1);
        mAnimatorSize.setDuration(DURATION_NUMBER_INCREASE);
        mAnimatorSize.addUpdateListener(animation -> {
            float result = animation.getAnimatedFraction();
            // Example: going from 1000 to 3000, a fraction of 0.25 gives 1000 + 2000 * 0.25 =
            // 1500.
            long current = (long) (lastSize + (totalSize - lastSize) * result);
            showSize(current);
        });
        mAnimatorSize.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This pins mLastSize to the exact target, because the float product on the last
                // frame can round for large sizes.
                mLastSize = totalSize;
            }
        });
        mAnimatorSize.start();
    }
}
