/*
 * Builds five equal-width star images in code and shows a rating with them. A tap on a star stops
 * the invite loop, lights that star and those before it, and reports the number. startAnim runs a
 * self-posting runnable that steps through showStars every 200 ms until cancelAnim or detach.
 */
package com.quameza.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Row of five stars. Tapping star n lights stars 1..n and reports n; until then startAnim lights
 * the stars one after another in a loop to invite a tap.
 */
public class StarRatingBar extends LinearLayout {

    public static final int STAR_COUNT = 5;
    public static final long DURATION_STEP = 200;

    public ImageView[] mStars = new ImageView[STAR_COUNT];
    public OnRatingListener mListener;
    public int mAnimStep;
    public boolean mIsAnimating;

    public Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps 1..5 light that many stars; step 0 shows them all off before the next round.
            showStars(mAnimStep);
            // Steps run 1, 2, 3, 4, 5, 0, 1 and so on, so one full round is six steps, or 1200 ms.
            mAnimStep = (mAnimStep + 1) % (STAR_COUNT + 1);
            postDelayed(this, DURATION_STEP);
        }
    };

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local so each click lambda keeps its own 1-based star number.
            final int number = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> {
                // Stops the loop first so its next step does not overwrite the chosen rating.
                cancelAnim();
                showStars(number);
                if (mListener != null) {
                    mListener.onRating(number);
                }
            });
            // Width 0 with weight 1 gives each star a fifth of the row.
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            mStars[i] = star;
        }
        // All stars start unlit.
        showStars(0);
    }

    public void showStars(int number) {
        for (int i = 0; i < STAR_COUNT; i++) {
            mStars[i].setImageResource(i < number ? android.R.drawable.btn_star_big_on
                    : android.R.drawable.btn_star_big_off);
        }
    }

    public void startAnim() {
        // The flag keeps a second call from posting the runnable twice, which would double the
        // step speed.
        if (mIsAnimating) {
            return;
        }
        mIsAnimating = true;
        // Starting at 1 makes the first post show one lit star at once.
        mAnimStep = 1;
        post(mAnimRunnable);
    }

    public void cancelAnim() {
        mIsAnimating = false;
        removeCallbacks(mAnimRunnable);
    }

    public void setListener(OnRatingListener listener) {
        mListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        cancelAnim();
        super.onDetachedFromWindow();
    }

    public interface OnRatingListener {
        void onRating(int number);
    }
}
