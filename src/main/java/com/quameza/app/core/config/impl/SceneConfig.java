/*
 * Per-scene settings parsed from JSON; only the protection time, read in minutes and kept in
 * milliseconds.
 */
package com.quameza.app.core.config.impl;

import com.quameza.app.core.config.intf.ISceneConfig;

import lib.base.component.impl.NotificationListenerManager;
import lib.base.utils.JsonUtil;

import org.json.JSONObject;

public class SceneConfig extends NotificationListenerManager
        implements ISceneConfig {
    public long mProtectTime = VALUE_LONG_DEFAULT_PROTECT_TIME;

    /**
     * The fallback passed to optLong is the current value in minutes: the default 1,800,000 ms
     * becomes 30, so a missing key stays 30 minutes, while "protect_time": 45 gives 2,700,000 ms.
     */
    @Override
    public void Deserialization(JSONObject jsonObject) {

        // 单位“分”
        mProtectTime = JsonUtil.optLong(jsonObject, "protect_time", mProtectTime / (60 * 1000));
        // 转换成ms
        mProtectTime = mProtectTime * 60 * 1000;
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public long getProtectTime() {
        return mProtectTime;
    }

}
