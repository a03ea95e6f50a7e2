/*
 * Loops a demo of a switch being turned on. A circle and a finger slide together across the track,
 * the images swap to the open state, and after a 500 ms hold they reset to closed and the slide
 * runs again. mStartCount and mRepeatCount bound the loop, and mIsStart gates each step so
 * stopAnim can halt it at any point. The listener is told once, when the final slide ends.
 */
package com.quameza.app.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quameza.app.R;

public class AutoSwitchLayout extends FrameLayout {

    public ImageView mIvBg;
    public ImageView mIvCircle;
    public ImageView mIvFinger;

    public ObjectAnimator mCircleAnimation;
    public ObjectAnimator mFingerAnimation;
    public boolean mIsStart;
    public OnAnimationListener mOnAnimationListener;
    /**
     * The track width in pixels, read from a dimension resource; both images move this far on each
     * slide.
     */
    public float mAutoSwitchWidth;

    public int mStartCount;
    public int mRepeatCount;

    public AutoSwitchLayout(@NonNull Context context) {
        this(context, null);
    }

    public AutoSwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_auto_switch, this, true);
        initView();
    }

    private void initView() {
        mIvBg = findViewById(R.id.iv_bg);
        mIvCircle = findViewById(R.id.iv_circle);
        mIvFinger = findViewById(R.id.iv_finger);
        mAutoSwitchWidth = getResources().getDimension(R.dimen.auto_switch_rectangle_width);
    }

    public boolean isStart() {
        return mIsStart;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        mOnAnimationListener = listener;
    }

    /**
     * Read at the end of each slide, so a change while the demo is running takes effect on the
     * next check.
     */
    public void setRepeatCount(int count){
        mRepeatCount = count;
    }

    public void startAnim() {
        // Built once and reused. Only the circle carries the listener, so the circle's end drives
        // the loop; the finger has the same duration and ends with it.
        if (mCircleAnimation == null) {
            mCircleAnimation = ObjectAnimator.ofFloat(mIvCircle, "translationX", 0f, mAutoSwitchWidth);
            mCircleAnimation.setDuration(1000);
            mCircleAnimation.addListener(mAnimatorListener);
        }

        if (mFingerAnimation == null) {
            mFingerAnimation = ObjectAnimator.ofFloat(mIvFinger, "translationX", 0f, mAutoSwitchWidth);
            mFingerAnimation.setDuration(1000);
        }

        // Explicit start values make each slide begin from the start of the track.
        mCircleAnimation.start();
        mFingerAnimation.start();
        mIsStart = true;
    }

    public void stopAnim() {
        // Cleared first, so the end callback that cancel() fires and a restart still pending
        // from the 500 ms hold both see the demo stopped.
        mIsStart = false;
        if (mCircleAnimation != null) {
            mCircleAnimation.cancel();
        }
        if (mFingerAnimation != null) {
            mFingerAnimation.cancel();
        }
    }

    public Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // After stopAnim, or once the view has no images, the end of a slide changes nothing.
            if (mIvCircle == null || mIvBg == null || !mIsStart) {
                return;
            }
            mIvCircle.setImageResource(R.drawable.auto_switch_open);
            mIvBg.setImageResource(R.drawable.bg_auto_switch_open);
            // mStartCount is never reset, so one instance runs mRepeatCount + 1 slides in total.
            // For example, 2 gives three slides, then one callback. cancel() also calls
            // onAnimationEnd, but stopAnim has already cleared mIsStart, so nothing more runs.
            if(mStartCount >= mRepeatCount) {
                mIsStart = false;
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onAnimationEnd();
                }
            }else {
                mStartCount++;
                // Keeps the open state on screen for 500 ms. The check is repeated because
                // stopAnim may run during the hold.
                postDelayed(() -> {
                    if (mIvCircle == null || mIvBg == null || !mIsStart) {
                        return;
                    }
                    mIvCircle.setImageResource(R.drawable.auto_switch_close);
                    mIvBg.setImageResource(R.drawable.bg_auto_switch_close);
                    startAnim();
                }, 500);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Called on the main thread once the last allowed slide has finished.
     */
    public interface OnAnimationListener {
        void onAnimationEnd();
    }
}
