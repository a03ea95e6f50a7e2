// Stand-in for the maker's in-house main-thread timer (not published).
package app.core.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls back on the main thread after a delay, then every interval if the interval is above 0,
 * until stop.
 */
public class CountdownTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick;

    public void start(long delayMillis, final long intervalMillis, final TimerCallback callback) {
        stop();
        if (callback == null) {
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        mTick = new Runnable() {
            @Override
            public void run() {
                if (intervalMillis > 0) {
                    mHandler.postDelayed(this, intervalMillis);
                } else {
                    mTick = null;
                }
                callback.onComplete(SystemClock.elapsedRealtime() - startTime);
            }
        };
        mHandler.postDelayed(mTick, Math.max(0, delayMillis));
    }

    public void stop() {
        if (mTick != null) {
            mHandler.removeCallbacks(mTick);
            mTick = null;
        }
    }
}
