package com.quameza.app.core.config.intf;

import lib.base.component.intf.IConfigNode;
import lib.base.component.intf.IListenerHolder;
import lib.base.component.intf.JsonSerializable;

public interface ISceneConfig extends IConfigNode, IListenerHolder, JsonSerializable {
    // 30分钟
    long VALUE_LONG_DEFAULT_PROTECT_TIME = 30 * 60 * 1000;

    /**
     * Returns milliseconds.
     */
    long getProtectTime();
}
