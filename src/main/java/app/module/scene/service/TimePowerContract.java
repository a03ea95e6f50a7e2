/*
 * Lets callers start power-event monitoring with register and attach TimePowerListener objects to
 * receive the events.
 */
package app.module.scene.service;

import android.content.Context;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

public interface TimePowerContract extends EventReporter, IListenerHolder<TimePowerListener> {

    void register(Context context);

}
