/*
 * Wraps an activity's content in a frame that follows a rightward finger drag. bindActivity
 * inserts the layout between the decor view and its content. onInterceptTouchEvent decides when a
 * drag belongs to this layout, and onTouchEvent then shifts the content. On release it either
 * slides the content off and finishes, or animates it back. The down position recorded at
 * intercept time is shared with onTouchEvent.
 */
package com.quameza.app.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Holds an activity's content and lets the user swipe it away to the right. A swipe past a third
 * of the width finishes the activity and then calls the callback; a shorter one springs back.
 */
public class SlidingLayout extends FrameLayout {

    public static final long DURATION_SLIDE = 200;

    public Activity mActivity;
    public Callback mCallback;
    public View mContentView;
    public int mTouchSlop;
    public float mDownX;
    public float mDownY;
    public boolean mIsSliding;

    public SlidingLayout(@NonNull Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the decor view's child into this layout and puts this layout in its place.
     */
    public SlidingLayout bindActivity(Activity activity) {
        mActivity = activity;
        // Needs the window's content to exist already; decor child 0 is that content, and it
        // becomes the view this layout translates.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mContentView = decorView.getChildAt(0);
        decorView.removeView(mContentView);
        addView(mContentView);
        decorView.addView(this);
        return this;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mIsSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a touch slop of 16 px, moving 30 right and 20 down starts a slide. Moving
                // 30 right and 40 down, or any leftward move, does not.
                float dx = ev.getRawX() - mDownX;
                // Only a mainly horizontal drag to the right is taken from the children.
                if (dx > mTouchSlop && Math.abs(ev.getRawY() - mDownY) < dx) {
                    mIsSliding = true;
                }
                break;
            default:
                break;
        }
        // Once true it stays true until the next down, so the rest of the gesture goes to
        // onTouchEvent.
        return mIsSliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        // dx is measured from the down point recorded by intercept or by onTouchEvent's own down.
        // It is clamped at 0, so dragging back past the start leaves the content at rest instead
        // of moving it left.
        float dx = Math.max(0, event.getRawX() - mDownX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsSliding = false;
                // On a 900 px wide layout, the activity finishes when the content is released more
                // than 300 px to the right. CANCEL is handled the same as a lift.
                if (dx > getWidth() / 3f) {
                    mContentView.animate().translationX(getWidth()).setDuration(DURATION_SLIDE)
                            .withEndAction(this::finish).start();
                } else {
                    mContentView.animate().translationX(0).setDuration(DURATION_SLIDE).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finish() {
        if (mActivity != null) {
            mActivity.finish();
            // Removes the exit transition, since the content has already slid off screen. The
            // callback runs after finish.
            mActivity.overridePendingTransition(0, 0);
        }
        if (mCallback != null) {
            mCallback.onFinish();
        }
    }

    public interface Callback {
        void onFinish();
    }
}
