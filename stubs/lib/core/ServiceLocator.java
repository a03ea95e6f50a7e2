// Stand-in for the maker's in-house library service locator (not published): the application holder and pool/timer factory.
package lib.core;

import android.content.Context;

import app.core.timer.CountdownTimer;
import lib.base.core.api.ThreadPool;
import lib.cm.core.impl.CMFactory;
import lib.core.api.FactoryObject;

import java.util.HashMap;

/**
 * Holds the application context for the library and creates its shared ThreadPool and new
 * CountdownTimers.
 */
public class ServiceLocator extends CMFactory {

    private static volatile ServiceLocator sInstance;
    private static Context sApplication;

    public ServiceLocator() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ThreadPool.class,
                new ImplEntry(new Class[]{ThreadPool.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(CountdownTimer.class,
                new ImplEntry(new Class[]{CountdownTimer.class}, new FactoryObject[]{null}));
    }

    public static ServiceLocator getInstance() {
        if (sInstance == null) {
            synchronized (ServiceLocator.class) {
                if (sInstance == null) {
                    sInstance = new ServiceLocator();
                }
            }
        }
        return sInstance;
    }

    public static void setApplication(Context context) {
        sApplication = context;
    }

    public static Context getApplication() {
        return sApplication;
    }
}
