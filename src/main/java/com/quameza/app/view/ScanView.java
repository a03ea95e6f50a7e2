/*
 * View that paints a scanning band while its animator runs and paints nothing otherwise. start
 * creates an endlessly repeating 0-to-1 animator whose updates set mFraction and redraw, and
 * onDraw maps mFraction to the band's position. stop, which also runs on detach, drops the
 * animator so the next draw is empty.
 */
package com.quameza.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * Scanning animation: a light band sweeps down the view and starts again at the top until stop.
 */
public class ScanView extends View {

    public static final long DURATION_SCAN = 1500;

    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator mAnimator;
    public float mFraction;
    public float mScanAlpha = 1f;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void start() {
        // Calling start while the scan is running keeps the current sweep instead of creating a
        // second animator.
        if (isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION_SCAN);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Redraws so the band left from the last frame is cleared, since onDraw draws nothing once
        // stopped.
        invalidate();
    }

    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * 1 draws the band fully, 0 hides it.
     */
    public void setScanAlpha(float alpha) {
        mScanAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning()) {
            return;
        }
        float bandHeight = getHeight() / 8f;
        // The band moves from fully above the view at fraction 0 to just below it at 1. With a
        // height of 800, the band is 100 px, and fraction 0.5 puts its top at 900 * 0.5 - 100 =
        // 350.
        float top = (getHeight() + bandHeight) * mFraction - bandHeight;
        // Draws a faint body at alpha 80 scaled by mScanAlpha, then a 2 px bright line at the
        // band's lower edge. An mScanAlpha of 0.5 gives alphas of 40 and 127.
        mPaint.setAlpha((int) (80 * mScanAlpha));
        canvas.drawRect(0, top, getWidth(), top + bandHeight, mPaint);
        mPaint.setAlpha((int) (255 * mScanAlpha));
        canvas.drawRect(0, top + bandHeight - 2, getWidth(), top + bandHeight, mPaint);
    }
}
