/*
 * Acts as the app's lazily created factory singleton. Its constructor maps five service interfaces
 * to their implementation classes, and setApplication stores the application Context that the
 * services read when they are built. setApplication also passes the singleton to JsonUtil.init, so
 * it creates the factory if none exists yet.
 */
package app.core;

import android.content.Context;

import app.alert.AlertService;
import app.alert.AlertServiceImpl;
import app.config.AlertController;
import app.config.AlertControllerImpl;
import app.notify.NotificationService;
import app.notify.NotificationServiceImpl;
import app.record.SceneRecorder;
import app.record.SceneRecorderImpl;
import app.scene2.SceneConfig2;
import app.scene2.SceneConfigImpl;

import lib.cm.core.impl.CMFactory;
import lib.core.api.FactoryObject;
import lib.base.utils.JsonUtil;

import java.util.HashMap;

//@formatter:off
public class SceneManager extends CMFactory {

    public static Context            appContext;
    public static CMFactory            instance;

    /**
     * Each entry pairs an interface with a one-element implementation class array and a
     * one-element FactoryObject array holding null.
     */
    public SceneManager() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(AlertController.class,
                new ImplEntry(new Class[]{AlertControllerImpl.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(SceneRecorder.class,
                new ImplEntry(new Class[]{SceneRecorderImpl.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(SceneConfig2.class,
                new ImplEntry(new Class[]{SceneConfigImpl.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(NotificationService.class,
                new ImplEntry(new Class[]{NotificationServiceImpl.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(AlertService.class,
                new ImplEntry(new Class[]{AlertServiceImpl.class}, new FactoryObject[]{null}));

    }


    public static void setApplication(Context app) {
        appContext = app;
        JsonUtil.init(SceneManager.getInstance());
    }

    public static Context getApplication() {
        return appContext;
    }

    /**
     * Checks instance twice so that callers skip the lock once it exists, and only the first
     * thread to enter the block builds the SceneManager.
     */
    public static CMFactory getInstance() {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager();
                }
            }
        }
        return instance;
    }
}
