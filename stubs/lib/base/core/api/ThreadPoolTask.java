// Stand-in for the maker's in-house thread-pool task (not published).
package lib.base.core.api;

import android.os.Message;

/**
 * Work for ThreadPool: onRun on a worker thread; onMessage and onComplete on the main thread.
 */
public abstract class ThreadPoolTask {

    public abstract void onRun();

    public void onMessage(Message msg) {
    }

    public void onComplete() {
    }
}
