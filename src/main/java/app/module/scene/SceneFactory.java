/*
 * Registers the scene module's five interfaces with their implementation classes so CMFactory can
 * create them. It also holds a process-wide Context that implementations read when they are
 * constructed. setApplication must run before any class that reads getApplication is created;
 * SceneTriggerImpl, for one, reads it in its constructor. getInstance builds the factory lazily
 * and keeps it in instance.
 */
package app.module.scene;

import android.content.Context;

import lib.cm.core.impl.CMFactory;
import lib.core.api.FactoryObject;
import app.module.scene.config.SceneConfig;
import app.module.scene.config.SceneConfigImpl;
import app.scene.SceneController;
import app.module.scene.control.SceneManager;
import app.module.scene.service.NativeAdContract;
import app.module.scene.service.NativeAdController;
import app.module.scene.service.TimePowerContract;
import app.module.scene.service.TimePowerController;
import app.module.scene.trigger.SceneTrigger;
import app.module.scene.trigger.SceneTriggerImpl;

import java.util.HashMap;

/**
 * Binds each scene interface to its implementation class for CMFactory. Each ImplEntry pairs a
 * class array with a same-length FactoryObject array, here holding one null.
 */
public class SceneFactory extends CMFactory {

    public static CMFactory instance;
    public static Context application;

    public SceneFactory() {
        // The map is replaced in the constructor, so each new SceneFactory starts with only these
        // five bindings.
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(SceneController.class,
                new ImplEntry(new Class[]{SceneManager.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(SceneConfig.class,
                new ImplEntry(new Class[]{SceneConfigImpl.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(NativeAdContract.class,
                new ImplEntry(new Class[]{NativeAdController.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(SceneTrigger.class,
                new ImplEntry(new Class[]{SceneTriggerImpl.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(TimePowerContract.class,
                new ImplEntry(new Class[]{TimePowerController.class}, new FactoryObject[]{null}));
    }

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Context application) {
        SceneFactory.application = application;
    }

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two racing threads from both constructing one.
     */
    public static CMFactory getInstance() {
        if (null == instance) {
            synchronized (SceneFactory.class) {
                if (null == instance) {
                    instance = new SceneFactory();
                }
            }
        }
        return instance;
    }

}
