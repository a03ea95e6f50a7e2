/*
 * Builds a process-wide table from interface classes to the implementation classes registered for
 * them, stored in the inherited mCMFactoryInterfaceMap. getInstance creates that object lazily and
 * once, using double-checked locking. A Context is kept separately in a static field through
 * setApplication and getApplication. The constructor never reads that Context, so getInstance and
 * setApplication can be called in either order.
 */
package com.quameza.app.core;

import android.content.Context;

import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceActionForceStop;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceActionForceStopOk;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceControllerForceStop;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceFactory;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceMgr;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceAction;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceController;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceMgr;
import com.quameza.app.core.activity.ActivityMgr;
import com.quameza.app.core.activity.IActivityMgr;
import com.quameza.app.core.antvirus.IVirusEngineManager;
import com.quameza.app.core.antvirus.IVirusScanManager;
import com.quameza.app.core.antvirus.VirusEngineManager;
import com.quameza.app.core.antvirus.VirusScanManager;
import com.quameza.app.core.appmanager.AppMgr;
import com.quameza.app.core.appmanager.IAppMgr;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.BoosterManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.clean.CleanManager;
import com.quameza.app.core.clean.ICleanManager;
import com.quameza.app.core.clean.deep.DeepCleanManagerImpl;
import com.quameza.app.core.clean.deep.IDeepCleanManager;
import com.quameza.app.core.config.impl.CloudConfig;
import com.quameza.app.core.config.impl.SceneConfig;
import com.quameza.app.core.config.intf.ICloudConfig;
import com.quameza.app.core.config.intf.ISceneConfig;
import com.quameza.app.core.floatwindow.FloatManager;
import com.quameza.app.core.floatwindow.IFloatManager;
import com.quameza.app.core.info.IPhoneInfoMgr;
import com.quameza.app.core.info.PhoneInfoMgr;
import com.quameza.app.core.item.AppItem;
import com.quameza.app.core.item.IAppItem;
import com.quameza.app.core.item.booster.BoostItem;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.core.item.clean.CleanChildItem;
import com.quameza.app.core.item.clean.CleanGroupItem;
import com.quameza.app.core.item.clean.ICleanChildItem;
import com.quameza.app.core.item.clean.ICleanGroupItem;
import com.quameza.app.core.lock.ILockMgr;
import com.quameza.app.core.lock.LockMgr;
import com.quameza.app.core.notification.INotificationMgr;
import com.quameza.app.core.notification.NotificationMgr;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.core.protect.OptimizeProtectMgr;

import lib.cm.core.impl.CMFactory;
import lib.core.api.FactoryObject;

import java.util.HashMap;

/**
 * Registers which implementation classes the CMFactory base should use for each interface key.
 * Each ImplEntry pairs a class array with a FactoryObject array.
 */
public class MyFactory extends CMFactory {


    /**
     * Static and not volatile; holds whatever Context setApplication last received, null before
     * that.
     */
    public static Context sContext;
    /**
     * Marked volatile so that a thread seeing a non-null value in getInstance's unlocked first
     * check also sees the map the constructor filled; without it, that check could observe a
     * partly built object.
     */
    public static volatile MyFactory sICMFactory;

    /**
     * Assigns a new HashMap before any put, so the map holds exactly the entries registered below.
     * HashMap.put replaces an existing key, so registering one interface twice keeps only the
     * later ImplEntry. The map is filled completely before getInstance publishes the object.
     */
    public MyFactory() {

        mCMFactoryInterfaceMap = new HashMap<>();

        //AppManager
        mCMFactoryInterfaceMap.put(IAppMgr.class, new ImplEntry(new Class[]{AppMgr.class}, new FactoryObject[]{null}));
        // Every entry keeps its FactoryObject array the same length as its class array, one null
        // slot per implementation class; add a matching slot with each added class to keep that
        // pairing.
        mCMFactoryInterfaceMap.put(IAppItem.class, new ImplEntry(new Class[]{AppItem.class}, new FactoryObject[]{null}));

        //Booster
        mCMFactoryInterfaceMap.put(IBoostItem.class, new ImplEntry(new Class[]{BoostItem.class}, new FactoryObject[]{null}));
        // One of two entries listing two classes (the other is IAccessibilityServiceAction), here
        // in the order BoosterManagerImpl then Boost2ManagerImpl, with two null slots to match.
        mCMFactoryInterfaceMap.put(IBoosterManager.class, new ImplEntry(new Class[]{BoosterManagerImpl.class, Boost2ManagerImpl.class}, new FactoryObject[]{null, null}));


        mCMFactoryInterfaceMap.put(ICloudConfig.class, new ImplEntry(new Class[]{CloudConfig.class}, new FactoryObject[]{null}));

        //SceneConfig
        mCMFactoryInterfaceMap.put(ISceneConfig.class, new ImplEntry(
                new Class[]{SceneConfig.class}, new FactoryObject[]{null}));

        mCMFactoryInterfaceMap.put(IPhoneInfoMgr.class,
                new ImplEntry(new Class[]{PhoneInfoMgr.class}, new FactoryObject[]{null}));

        mCMFactoryInterfaceMap.put(IProtectMgr.class, new ImplEntry(new Class[]{OptimizeProtectMgr.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(INotificationMgr.class, new ImplEntry(new Class[]{NotificationMgr.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(ILockMgr.class, new ImplEntry(new Class[]{LockMgr.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(IActivityMgr.class, new ImplEntry(new Class[]{ActivityMgr.class}, new FactoryObject[]{null}));
        //清理
        mCMFactoryInterfaceMap.put(ICleanGroupItem.class, new ImplEntry(new Class[]{CleanGroupItem.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(ICleanChildItem.class, new ImplEntry(new Class[]{CleanChildItem.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(ICleanManager.class, new ImplEntry(new Class[]{CleanManager.class}, new FactoryObject[]{null}));

        //AccessibilityServiceMgr
        mCMFactoryInterfaceMap.put(IAccessibilityServiceMgr.class,
                new ImplEntry(new Class[]{AccessibilityServiceMgr.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(IAccessibilityServiceFactory.class,
                new ImplEntry(new Class[]{AccessibilityServiceFactory.class}, new FactoryObject[]{null}));
        // Two force-stop action classes share this key, ForceStop before ForceStopOk, paired with
        // two null slots; the controller entry below lists one class.
        mCMFactoryInterfaceMap.put(IAccessibilityServiceAction.class, new ImplEntry(new Class[]{
                AccessibilityServiceActionForceStop.class, AccessibilityServiceActionForceStopOk.class
        }, new FactoryObject[]{null, null}));
        mCMFactoryInterfaceMap.put(IAccessibilityServiceController.class, new ImplEntry(new Class[]{
                AccessibilityServiceControllerForceStop.class
        }, new FactoryObject[]{null}));


        //FloatManager
        mCMFactoryInterfaceMap.put(IFloatManager.class, new ImplEntry(new Class[]{FloatManager.class}, new FactoryObject[]{null}));

        //deep Clean
        mCMFactoryInterfaceMap.put(IDeepCleanManager.class, new ImplEntry(new Class[]{DeepCleanManagerImpl.class}, new FactoryObject[]{null}));

        //ScanMgr
        mCMFactoryInterfaceMap.put(IVirusScanManager.class, new ImplEntry(new Class[]{VirusScanManager.class}, new FactoryObject[]{null}));

        //病毒引擎
        mCMFactoryInterfaceMap.put(IVirusEngineManager.class, new ImplEntry(new Class[]{VirusEngineManager.class}, new FactoryObject[]{null}));
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each constructing one. Only this path gives a
     * single instance, since the constructor is public and each new MyFactory() builds its own
     * map.
     */
    public static MyFactory getInstance() {
        if (sICMFactory == null) {
            synchronized (MyFactory.class) {
                if (sICMFactory == null) {
                    sICMFactory = new MyFactory();
                }
            }
        }
        return sICMFactory;
    }


    /**
     * Stores the given Context as-is in a static field, replacing any earlier one; no conversion
     * to the application context happens here.
     */
    public static void setApplication(Context context) {
        sContext = context;
    }

    /**
     * Returns null until setApplication has run.
     */
    public static Context getApplication() {
        return sContext;
    }
}
