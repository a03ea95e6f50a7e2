/*
 * Checks for and downloads scan-engine updates through AVLEngine's static calls, reporting each
 * step to listeners on the main thread. A check sets the cached need-update flag from the engine
 * and library update fields. An update sets or clears the flag from its final download state. A
 * nonzero return from either call is reported through the matching failure callback.
 */
package com.quameza.app.core.antvirus;

import android.os.Handler;
import android.os.Looper;

import com.avl.engine.AVLCheckUpdate;
import com.avl.engine.AVLEngine;
import com.avl.engine.AVLUpdateCallback;
import com.avl.engine.AVLUpdateCheckCallBack;

import lib.base.component.impl.NotificationListenerManager;
import common.lib.core.intf.IListenerHolder;
import lib.base.utils.EventLogger;

/**
 * 查杀引擎的更新信息管理
 */
public class VirusEngineManager
        extends NotificationListenerManager<OnVirEngineUpdateListener>
        implements IVirusEngineManager {
    public static final String TAG = "VirusEngineManager";
    /**
     * Starts true, so an update is assumed needed until a check or update says otherwise. It is
     * volatile so that writes from callback threads are seen by callers of needUpdate.
     */
    public volatile boolean mNeedUpdate = true;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void notifyListener(IListenerHolder.ListenerAction<OnVirEngineUpdateListener> action) {
        // Every notification is reposted to the main looper, so listeners run on the main thread
        // whatever thread the engine calls back on.
        mHandler.post(() -> super.notifyListener(action));
    }

    @Override
    public void updateVirusEngine() {
        int res = AVLEngine.update(new AVLUpdateCallback() {

            @Override
            public void updateStart() {
                notifyListener(OnVirEngineUpdateListener::onUpdateStart);
            }

            @Override
            public void updateProgress(int progress) {
                notifyListener(listener -> listener.onUpdateProgress(progress));
            }

            /**
             * 总的更新结束调用一次
             */
            @Override
            public void updateEnd(int downState) {
                // A negative state keeps an update pending; zero or positive clears the flag.
                mNeedUpdate = downState < 0;
                notifyListener(listener -> listener.onUpdateEnd(downState));
            }
        });

        // A nonzero return code from the update call is reported to listeners as updateFail.
        if (res != 0) {
            notifyListener(OnVirEngineUpdateListener::updateFail);
        }
    }

    @Override
    public void checkVirusEngineUpdate() {
        int res = AVLEngine.checkUpdate(new AVLUpdateCheckCallBack() {

            @Override
            public void updateCheckStart() {
            }

            @Override
            public void updateCheckEnd(AVLCheckUpdate checkUpdate) {
                int engineUpdate = checkUpdate.engineUpdate;
                int virusLibUpdate = checkUpdate.virusLibUpdate;
                // Either field equal to 1 means an update is needed; for example, engine 0 and
                // library 1 gives true.
                final boolean needUpdate = engineUpdate == 1 || virusLibUpdate == 1;
                mNeedUpdate = needUpdate;

                notifyListener(listener -> listener.needUpdate(needUpdate));
            }
        });

        if (res != 0) {
            // The return code is logged before listeners hear checkUpdateFail.
            EventLogger.log(TAG, "checkUpdate = " + res);
            notifyListener(OnVirEngineUpdateListener::checkUpdateFail);
        }

    }

    @Override
    public boolean needUpdate() {
        return mNeedUpdate;
    }
}
