/*
 * Custom view that draws a white three-quarter ring turning once per second around the current
 * icon. beginRotate drives a ValueAnimator whose repeats advance mIndex through the bitmap list,
 * while onDraw reads mAngle and mIndex to paint each frame. Stopping through cancelRotate or on
 * detach ends the animation without calling the listener.
 */
package com.quameza.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app icons one at a time inside a spinning ring. Each icon stays for one turn of the
 * ring; after the last one (or one turn when there is none) the listener is called once.
 */
public class RotateIconView extends View {

    public static final long DURATION_ROUND = 1000;

    /**
     * Holds the view's own copy of the icons; setBitmapList replaces its contents, so later
     * changes to the caller's list do not reach it.
     */
    public List<Bitmap> mBitmapList = new ArrayList<>();
    public int mIndex;
    public float mAngle;
    public ValueAnimator mAnimator;
    public AnimListener mAnimListener;
    public Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public RectF mRect = new RectF();

    public RotateIconView(Context context) {
        this(context, null);
    }

    public RotateIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        mBitmapList.clear();
        if (bitmapList != null) {
            mBitmapList.addAll(bitmapList);
        }
        mIndex = 0;
        invalidate();
    }

    public void setAnimListener(AnimListener listener) {
        mAnimListener = listener;
    }

    /**
     * Call this after setBitmapList, because the repeat count is fixed from the list size here.
     * With three icons the count is 2, which gives three turns and 3000 ms in all. With no icons
     * it is 0, giving one turn with only the ring drawn.
     */
    public void beginRotate() {
        cancelRotate();
        mIndex = 0;
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(DURATION_ROUND);
        mAnimator.setInterpolator(new LinearInterpolator());
        // One turn per icon, at least one turn in all.
        mAnimator.setRepeatCount(Math.max(mBitmapList.size(), 1) - 1);
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets a fresh flag, because cancel also triggers onAnimationEnd and
            // that end must not report completion.
            public boolean mIsCanceled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat moves to the next icon, so with three icons mIndex goes 0, 1, 2 and
                // stays at the last one after the end.
                mIndex++;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mIsCanceled && mAnimListener != null) {
                    mAnimListener.onAnimEnd();
                }
            }
        });
        mAnimator.start();
    }

    public void cancelRotate() {
        if (mAnimator != null) {
            // Cancelling sets that animator's mIsCanceled flag, so its end callback skips
            // onAnimEnd.
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        cancelRotate();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // size is half the shorter side. For a 200 by 200 view, size is 100 and the stroke is 5.
        float size = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = size / 20f;
        mRingPaint.setStrokeWidth(stroke);
        // The ring's square spans size plus one stroke on each side, which is 45 to 155 in that
        // example.
        mRect.set(cx - size / 2 - stroke, cy - size / 2 - stroke, cx + size / 2 + stroke, cy + size / 2 + stroke);
        // The arc starts at mAngle - 90, so angle 0 begins at the top. It sweeps 270 degrees,
        // leaving a quarter gap that turns with mAngle.
        canvas.drawArc(mRect, mAngle - 90, 270, false, mRingPaint);
        // This guard stops an empty list from being indexed and keeps mIndex from reading past the
        // list's end.
        if (mIndex < mBitmapList.size()) {
            Bitmap bitmap = mBitmapList.get(mIndex);
            // The icon fills a centred square whose side is two thirds of size, about 67 px in the
            // example.
            mRect.set(cx - size / 3, cy - size / 3, cx + size / 3, cy + size / 3);
            canvas.drawBitmap(bitmap, null, mRect, mBitmapPaint);
        }
    }

    public interface AnimListener {
        void onAnimEnd();
    }
}
