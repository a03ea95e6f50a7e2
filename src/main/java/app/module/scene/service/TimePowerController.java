/*
 * Subscribes to TimePowerReceiver and turns plug events into onPowerEvent calls for registered
 * listeners, with 1000 for plugged and 1001 for unplugged.
 */
package app.module.scene.service;

import android.content.Context;

import cm.scene.receiver.TimePowerReceiver;

import lib.base.component.impl.NotificationListenerManager;

public class TimePowerController extends NotificationListenerManager<TimePowerListener> implements TimePowerContract {

    /**
     * Last level seen while plugged; onPlugged reports it, so it stays 0 until a plugged power
     * change arrives.
     */
    public int powerLevel = 0;

    @Override
    public void register(Context context) {
        TimePowerReceiver.getInstance().register(context, new TimePowerReceiver.PowerCallback() {
            @Override
            public void onScreenChanged() {

            }

            @Override
            public void onLevelChanged(int level) {

            }

            @Override
            public void onPlugged() {
                notifyListener(listener -> listener.onPowerEvent(1000, powerLevel));
            }

            @Override
            public void onUnplugged() {
                // Unplugging always reports level 0, whatever the battery level.
                notifyListener(listener -> listener.onPowerEvent(1001, 0));
            }

            @Override
            public void onPowerChanged(boolean isPlugged, int level) {
                // Changes while unplugged are ignored. Each plugged change both updates powerLevel
                // and notifies, so listeners may get a 1000 event for every level change while
                // charging.
                if (isPlugged) {
                    powerLevel = level;
                    notifyListener(listener -> listener.onPowerEvent(1000, level));
                }
            }
        });
    }

}
