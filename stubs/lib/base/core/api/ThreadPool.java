// Stand-in for the maker's in-house thread pool (not published).
package lib.base.core.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import common.lib.core.intf.EventReporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task's onRun on a worker, then its onComplete on the main thread. Messages sent while it
 * runs reach onMessage on the main thread before onComplete, in the order sent.
 */
public class ThreadPool implements EventReporter {

    private static final String TAG = "ThreadPool";

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void execute(final ThreadPoolTask task) {
        if (task == null) {
            return;
        }
        mExecutor.execute(() -> {
            try {
                task.onRun();
            } catch (Throwable t) {
                Log.e(TAG, "task failed", t);
            }
            mMainHandler.post(task::onComplete);
        });
    }

    /**
     * Hands msg to the task's onMessage on the main thread.
     */
    public void execute(final ThreadPoolTask task, final Message msg) {
        if (task == null) {
            return;
        }
        mMainHandler.post(() -> task.onMessage(msg));
    }

    public void start(ThreadPoolTask task) {
        execute(task);
    }

    public void sendMessage(ThreadPoolTask task, Message msg) {
        execute(task, msg);
    }
}
