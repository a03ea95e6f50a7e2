/*
 * Timer callback that, when its countdown ends, calls onAdClose on the splash listener's callback,
 * ignoring remainTime and doing nothing for a null callback.
 */
package app.ads.adapter;

import app.core.timer.TimerCallback;

public class SplashCloseDelay implements TimerCallback {
    public final SplashListener listener;

    public SplashCloseDelay(SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(long remainTime) {

        if (listener.callback != null) {
            listener.callback.onAdClose();
        }
    }
}
