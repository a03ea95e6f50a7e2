package com.quameza.app.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Polls a condition on the main thread until it holds, then calls onResultGrant once and stops.
 */
public class IntervalChecker {

    public interface IChecker {
        boolean getResult();

        void onResultGrant();
    }

    public final IChecker mChecker;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public long mInterval;

    public final Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (mChecker.getResult()) {
                mChecker.onResultGrant();
            } else {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public IntervalChecker(IChecker checker) {
        mChecker = checker;
    }

    /**
     * First check after delay ms, then every interval ms. A new call restarts the polling.
     */
    public void startCheck(long delay, long interval) {
        stop();
        mInterval = interval;
        mHandler.postDelayed(mCheckRunnable, delay);
    }

    public void stop() {
        mHandler.removeCallbacks(mCheckRunnable);
    }
}
