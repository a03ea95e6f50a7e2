/*
 * The contract for checking for, querying and applying scan-engine updates, reported to
 * OnVirEngineUpdateListener observers.
 */
package com.quameza.app.core.antvirus;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

/**
 * 引擎更新管理
 */
public interface IVirusEngineManager
        extends IListenerHolder<OnVirEngineUpdateListener>, EventReporter {

    void checkVirusEngineUpdate();

    boolean needUpdate();

    void updateVirusEngine();
}
