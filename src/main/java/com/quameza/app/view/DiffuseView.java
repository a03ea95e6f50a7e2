/*
 * Pulses a white ring outward from the view's center while the window has focus. A static handler
 * posts a redraw every 16 ms through a weak reference. Each onDraw paints the ring at the current
 * radius and alpha, then advances both by one step. onSizeChanged computes the geometry and step
 * sizes, focus changes start and stop the pulse, and detaching stops it.
 */
package com.quameza.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import lib.common.utils.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * @filename: DiffuseView
 * @introduction: 水波
 */
public class DiffuseView extends View {
    /**
     * One ring grows from minRadius to maxRadius while fading from 255 to 0, then restarts. The
     * handler requests a frame every 16 ms.
     */
    public static final int VALUE_INT_DRAW_TYPE = 1;
    /**
     * While false, onDraw returns at once and draws nothing.
     */
    public boolean mIsDiffuse;
    /**
     * This value is also the stroke width. The maximum radius is reduced by half of it so the
     * thick ring stays inside the view.
     */
    public int waveInterval = 50;//扩散波形间隔
    public Paint mPaint;//画笔
    public float maxRadius = -1;
    public float mCurrentDistance;
    public float mCurrentAlpha;
    public float mDistanceValue;
    public float mAlphaValue;
    public float minRadius;
    public float centerX;
    public float centerY;
    public MyHandler myHandler;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //初始化画笔
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);//线条空心
        mPaint.setStrokeWidth(waveInterval);//波形间隔
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public void invalidate() {
        // Redraw requests take effect only while the window has focus.
        if (this.hasWindowFocus()){
            super.invalidate();
        }
    }

    public boolean isDiffuse() {
        return mIsDiffuse;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!mIsDiffuse) return;
        // When the ring reaches the maximum radius, it restarts at the minimum radius with full
        // alpha.
        if (mCurrentDistance >= maxRadius) {
            mCurrentDistance = minRadius;
            mCurrentAlpha = 255;
        }
        mPaint.setAlpha((int) mCurrentAlpha);
        canvas.drawCircle(centerX, centerY, mCurrentDistance, mPaint);
        // The values are advanced after painting, so they hold the next frame's position.
        mCurrentAlpha = mCurrentAlpha - mAlphaValue;
        mCurrentDistance = mCurrentDistance + mDistanceValue;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        centerX = width / 2f;
        centerY = height / 2f;
        // The ring fits the smaller side. For example, a 400 x 300 view gives a maximum radius of
        // 150 - 25 = 125 px.
        if (width >= height) {
            maxRadius = height / 2f - waveInterval / 2f;
        } else {
            maxRadius = width / 2f - waveInterval / 2f;
        }
        minRadius = DensityUtils.dpToPx(getContext(), 50f);
        // Each cycle has 200 steps, about 3.2 s at 16 ms a frame. The alpha falls by 1.275 a step
        // and reaches 0 just as the radius reaches its maximum.
        mDistanceValue = (maxRadius - minRadius) / 200;
        mAlphaValue = 255 / (float) 200;
        mCurrentDistance = minRadius;
        mCurrentAlpha = 255;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Starts when focus is gained and stops when it is lost.
        if (hasWindowFocus) {
            this.start();
        } else {
            this.stop();
        }
    }

    /**
     * 开始
     */
    public void start() {
        mIsDiffuse = true;
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }
        // A pending frame is dropped first, so repeated starts keep a single message chain.
        myHandler.removeMessages(VALUE_INT_DRAW_TYPE);
        // Schedules the first tick; each handled tick schedules the next one.
        myHandler.sendEmptyMessageDelayed(VALUE_INT_DRAW_TYPE, 16);
    }

    /**
     * 停止
     */
    public void stop() {
        // Can be called repeatedly; once the handler is gone, the call returns after clearing the
        // flag.
        mIsDiffuse = false;
        this.invalidate();
        if (myHandler == null) return;
        myHandler.removeMessages(VALUE_INT_DRAW_TYPE);
        // The reference is cleared so that a tick being handled finds no view and does not post
        // again.
        myHandler.weakReference.clear();
        myHandler = null;
    }

    /**
     * Static, holding the view only weakly, so queued ticks do not keep a detached view alive.
     */
    public static class MyHandler extends Handler {
        public WeakReference<DiffuseView> weakReference;

        private MyHandler(DiffuseView diffuseView) {
            weakReference = new WeakReference<>(diffuseView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DiffuseView waterRingView = weakReference.get();
            if (waterRingView == null) return;
            if (msg.what == VALUE_INT_DRAW_TYPE) {
                waterRingView.postInvalidate();
                // Reposts itself, keeping the 16 ms chain going until stop removes the pending
                // message.
                sendEmptyMessageDelayed(VALUE_INT_DRAW_TYPE, 16);
            }
        }


    }
}
