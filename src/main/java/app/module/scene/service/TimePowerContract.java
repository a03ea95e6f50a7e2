package app.module.scene.service;

import android.content.Context;

import app.lib.core.api.EventReporter;
import app.lib.core.api.IListenerHolder;

/**
 * register hooks TimePowerReceiver and forwards plug events to the held listeners.
 */
public interface TimePowerContract extends EventReporter, IListenerHolder<TimePowerListener> {

    void register(Context context);

}
