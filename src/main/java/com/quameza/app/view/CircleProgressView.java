/*
 * Draws an arc that grows clockwise from twelve o'clock to a fraction of a full circle.
 * setProgress animates the sweep angle from zero to the target; each update stores mAngle and
 * requests a redraw, and onDraw paints the arc in mProgressColor. onSizeChanged caches the size,
 * and nothing is drawn before it has run.
 */
package com.quameza.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import lib.common.utils.DensityUtils;

/**
 * @filename: CircleProgressView
 * @introduction: 圆形进度条
 */
public class CircleProgressView extends View {
    public Paint mPaint;
    public float mProgress;
    public int mWidth, mHeight;
    public int mProgressColor;
    public ValueAnimator mValueAnimator;
    public float mStrokeWidth;
    public float mAngle;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        // A 3 dp stroke with round caps, so the arc has rounded ends.
        mStrokeWidth = DensityUtils.dpToPx(getContext(), 3f);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(CircleProgressView.class.getSimpleName(), "onDraw: mWidth=" + mWidth + ",mHeight=" + mHeight);
        // The size is still zero before the first layout pass, and no arc can be drawn.
        if (mWidth == 0 || mHeight == 0) {
            return;
        }

        mPaint.setColor(mProgressColor);
        Log.d(CircleProgressView.class.getSimpleName(), "onDraw: angle=" + mAngle);
        // The bounds are inset by half the stroke so the stroke stays inside the view; -90 degrees
        // puts the start at the top.
        canvas.drawArc(mStrokeWidth / 2, mStrokeWidth / 2, mWidth - mStrokeWidth / 2, mHeight - mStrokeWidth / 2, -90, mAngle, false, mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // Progress is a fraction of a full turn. For example, 0.5 sweeps to 180 degrees over 1500
        // ms, and 1.0 sweeps to 360 degrees over 3 s. Each call cancels the previous animator and
        // restarts the arc from zero.
        mValueAnimator = ValueAnimator.ofFloat(0, mProgress * 360);
        mValueAnimator.cancel();
        mValueAnimator.setDuration((long) (mProgress * 3000));
        mValueAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        mValueAnimator.start();
    }

    /**
     * The color field starts at 0, which is fully transparent, so nothing is visible until a color
     * is set.
     */
    public void setProgressColor(int progressColor) {
        this.mProgressColor = progressColor;
        postInvalidate();
    }
}
