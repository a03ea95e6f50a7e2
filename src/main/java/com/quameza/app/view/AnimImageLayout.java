/*
 * Shows an icon inside a ring with a hidden text view, and plays the two animations of IAnimImage.
 * The progress animation spins the ring without end. The roll-text animation stops that spin and
 * turns the icon edge-on, then turns the text in from the opposite side. mState records which
 * animation is running: the text flip sets it back to idle when it ends, and stopAnim cancels both
 * and resets it.
 */
package com.quameza.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quameza.app.R;

public class AnimImageLayout extends FrameLayout implements IAnimImage {

    public TextView mTv;
    public ImageView mIvIcon, mIvStroke;
    /**
     * Holds one of the IAnimImage states. The progress spin repeats without end, so it leaves the
     * running-progress state only through startRollText or stopAnim.
     */
    public int mState = STATE_IDLE;
    public ObjectAnimator mAnimatorProgress;
    public AnimatorSet mAnimRollText;
    public static final int DURATION_ROLL_TEXT = 500;
    public static final int DURATION_PROGRESS = 500;
    public Drawable mDrawable;

    public AnimImageLayout(@NonNull Context context) {
        this(context, null);
    }

    public AnimImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_anim_image, this);
        mTv = findViewById(R.id.tv);
        mIvIcon = findViewById(R.id.iv_icon);
        mIvStroke = findViewById(R.id.iv_stroke);
        mIvStroke.setImageResource(R.drawable.ring_alpha);

        // The optional animImageSrc attribute replaces the icon; without it the icon keeps the
        // layout's image at full opacity.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimImageLayout);
        mDrawable = typedArray.getDrawable(R.styleable.AnimImageLayout_animImageSrc);
        typedArray.recycle();

        if(mDrawable != null) {
            mIvIcon.setImageDrawable(mDrawable);
            // A given icon stays dimmed to 30% until startProgressAnim restores full opacity.
            mIvIcon.setAlpha(0.3f);
        }
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void startProgressAnim() {
        // Undoes a finished roll-text flip: the icon faces front again, the ring shows and the
        // text hides.
        mIvIcon.setVisibility(VISIBLE);
        mIvIcon.setRotationY(0f);
        mIvStroke.setVisibility(VISIBLE);
        mTv.setVisibility(INVISIBLE);
        mIvStroke.setImageResource(R.drawable.ring_progress);
        mIvIcon.setAlpha(1f);
        // One full turn every 500 ms, repeated until cancelled; the linear interpolator keeps the
        // speed even across the seam between repeats.
        mAnimatorProgress = ObjectAnimator.ofFloat(mIvStroke, "rotation", 0f, 360f);
        mAnimatorProgress.setDuration(DURATION_PROGRESS);
        mAnimatorProgress.setRepeatCount(ValueAnimator.INFINITE);
        mAnimatorProgress.setInterpolator(new LinearInterpolator());
        mAnimatorProgress.start();
        mState = STATE_RUNNING_PROGRESS;
    }

    private void stopProgressAnim() {
        if (mAnimatorProgress != null && mAnimatorProgress.isRunning()) {
            mAnimatorProgress.cancel();
        }
    }

    private void stopRollTextAnim() {
        if (mAnimRollText != null && mAnimRollText.isRunning()) {
            mAnimRollText.cancel();
        }
    }

    @Override
    public void startRollText(CharSequence text) {
        stopProgressAnim();
        // Cleared so the old text is not shown while the icon turns; the new text is set only when
        // the second half starts.
        mTv.setText("");
        mIvStroke.setImageResource(R.drawable.ring_alpha);

        // First half: the icon turns from facing the viewer to edge-on, then is removed from
        // layout.
        ObjectAnimator animatorIvIcon = ObjectAnimator.ofFloat(mIvIcon, "rotationY", 0f, 90f);
        animatorIvIcon.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //旋转结束后，iv_icon不可见
                mIvIcon.setVisibility(GONE);
            }
        });
        // Second half: the text starts edge-on from the other side and turns to face the viewer,
        // so the two halves read as one flip.
        ObjectAnimator animatorTVScan = ObjectAnimator.ofFloat(mTv, "rotationY", -90f, 0f);
        animatorTVScan.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //设置文案
                mTv.setText(text);
                mTv.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flip is complete here, so the state returns to idle and the ring is hidden.
                mState = STATE_IDLE;
                mIvStroke.setVisibility(INVISIBLE);
            }
        });

        //播放
        mAnimRollText = new AnimatorSet();
        mAnimRollText.playSequentially(animatorIvIcon, animatorTVScan);
        // An AnimatorSet's duration applies to each child, so each half takes 500 ms and the whole
        // flip takes about one second.
        mAnimRollText.setDuration(DURATION_ROLL_TEXT);
        mAnimRollText.start();
        mState = STATE_RUNNING_ROLL_TEXT;
    }

    @Override
    public void stopAnim() {
        // Both stop calls return early when their animator is missing or not running, so this can
        // be called in any state.
        stopProgressAnim();
        stopRollTextAnim();
        mState = STATE_IDLE;
    }

}
