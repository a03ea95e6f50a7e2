package app.module.scene;

import android.content.Context;

import app.lib.core.api.ComponentFactory;
import app.lib.core.api.ComponentRef;
import app.lib.core.impl.BaseFactory;
import app.module.scene.config.SceneConfig2;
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
 * Binds each scene interface to its implementation class for BaseFactory. Each Binding pairs a
 * class array with a same-length ComponentRef array, here holding one null.
 */
public class SceneFactory extends BaseFactory {

    public static ComponentFactory instance;
    public static Context application;

    public SceneFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(SceneController.class,
                new BaseFactory.Binding(new Class[]{SceneManager.class}, new ComponentRef[]{null}));
        mCMFactoryInterfaceMap.put(SceneConfig2.class,
                new BaseFactory.Binding(new Class[]{SceneConfigImpl.class}, new ComponentRef[]{null}));
        mCMFactoryInterfaceMap.put(NativeAdContract.class,
                new BaseFactory.Binding(new Class[]{NativeAdController.class}, new ComponentRef[]{null}));
        mCMFactoryInterfaceMap.put(SceneTrigger.class,
                new BaseFactory.Binding(new Class[]{SceneTriggerImpl.class}, new ComponentRef[]{null}));
        mCMFactoryInterfaceMap.put(TimePowerContract.class,
                new BaseFactory.Binding(new Class[]{TimePowerController.class}, new ComponentRef[]{null}));
    }

    public static Context getApplication() {
        return application;
    }

    /**
     * Must run before any component is created, because SceneTriggerImpl reads this context in its
     * constructor.
     */
    public static void setApplication(Context application) {
        SceneFactory.application = application;
    }

    /**
     * Lazily builds the single factory. The second null check inside the lock stops two threads
     * from both constructing one.
     */
    public static ComponentFactory getInstance() {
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
