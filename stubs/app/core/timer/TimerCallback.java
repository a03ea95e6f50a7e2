// Stand-in for the maker's in-house timer callback (not published).
package app.core.timer;

public interface TimerCallback {

    /**
     * Called on the main thread when the timer fires, with the time since start in ms.
     */
    void onComplete(long elapsedMillis);
}
