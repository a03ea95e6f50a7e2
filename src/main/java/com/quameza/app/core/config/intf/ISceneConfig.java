/*
 * Per-scene config built by a factory; the default protection time is 1,800,000 ms.
 */
package com.quameza.app.core.config.intf;

import lib.core.api.FactoryObject;
import common.lib.core.intf.IListenerHolder;
import lib.base.component.intf.JsonSerializable;

public interface ISceneConfig extends FactoryObject, IListenerHolder, JsonSerializable {
    // 30分钟
    long VALUE_LONG_DEFAULT_PROTECT_TIME = 30 * 60 * 1000;

    long getProtectTime();
}
