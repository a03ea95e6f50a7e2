package com.quameza.app.core.protect;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.config.intf.ICloudConfig;
import com.quameza.app.core.config.intf.ISceneConfig;

import lib.base.component.impl.NotificationListenerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * After an optimisation its type is protected for the scene's protect_time from the cloud config,
 * or ISceneConfig.VALUE_LONG_DEFAULT_PROTECT_TIME (30 minutes) when the config has no entry.
 * The last optimisation time of each type is kept in the default preferences.
 */
public class OptimizeProtectMgr extends NotificationListenerManager implements IProtectMgr {

    public static final String KEY_LAST_OPTIMIZE_TIME = "last_optimize_time_";

    /**
     * Scene name of each type, indexed by the Optimize.TYPE_ value.
     */
    public static final String[] SCENES = {
            Optimize.VALUE_STRING_CLEAN_SCENE,
            Optimize.VALUE_STRING_BOOST_SCENE,
            Optimize.VALUE_STRING_COOL_SCENE,
            Optimize.VALUE_STRING_BATTERY_SCENE,
            Optimize.VALUE_STRING_DEEP_CLEAN,
            Optimize.VALUE_STRING_DEEP_BOOST,
            Optimize.VALUE_STRING_NETWORK,
            Optimize.VALUE_STRING_VIRUS_CLEAN,
            Optimize.VALUE_STRING_VIRUS_CLEAN_DEEP
    };

    public final SharedPreferences mSharedPreferences;

    public OptimizeProtectMgr() {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyFactory.getApplication());
    }

    @Override
    public boolean isUnderProtection(int type) {
        long lastTime = getLastOptimizeTime(type);
        return lastTime > 0 && System.currentTimeMillis() - lastTime < getProtectTime(type);
    }

    @Override
    public long getLastOptimizeTime(int type) {
        return mSharedPreferences.getLong(KEY_LAST_OPTIMIZE_TIME + type, 0);
    }

    @Override
    public void updateOptimizeTime(int type) {
        mSharedPreferences.edit().putLong(KEY_LAST_OPTIMIZE_TIME + type, System.currentTimeMillis()).apply();
    }

    /**
     * A new list of the types not under protection, in type order; callers may remove from it.
     */
    @Override
    public List<Integer> getRecommendList() {
        List<Integer> list = new ArrayList<>();
        for (int type = 0; type < SCENES.length; type++) {
            if (!isUnderProtection(type)) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Protection window in ms of the type's scene.
     */
    private long getProtectTime(int type) {
        if (type >= 0 && type < SCENES.length) {
            ICloudConfig cloudConfig = MyFactory.getInstance().createInstance(ICloudConfig.class);
            ISceneConfig sceneConfig = cloudConfig == null ? null : cloudConfig.getSceneConfig(SCENES[type]);
            if (sceneConfig != null) {
                return sceneConfig.getProtectTime();
            }
        }
        return ISceneConfig.VALUE_LONG_DEFAULT_PROTECT_TIME;
    }
}
