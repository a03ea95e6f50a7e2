// Stand-in for the maker's scene power receiver: reports screen, plug and battery-level changes to its callbacks.
package cm.scene.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimePowerReceiver extends BroadcastReceiver {

    public interface PowerCallback {
        void onScreenChanged();

        void onLevelChanged(int level);

        void onPlugged();

        void onUnplugged();

        void onPowerChanged(boolean isPlugged, int level);
    }

    public static TimePowerReceiver instance;

    public final List<PowerCallback> callbacks = new CopyOnWriteArrayList<>();
    public boolean registered = false;
    public int level = -1;

    public static synchronized TimePowerReceiver getInstance() {
        if (instance == null) {
            instance = new TimePowerReceiver();
        }
        return instance;
    }

    public synchronized void register(Context context, PowerCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_SCREEN_OFF:
                for (PowerCallback callback : callbacks) {
                    callback.onScreenChanged();
                }
                break;
            case Intent.ACTION_POWER_CONNECTED:
                for (PowerCallback callback : callbacks) {
                    callback.onPlugged();
                }
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                for (PowerCallback callback : callbacks) {
                    callback.onUnplugged();
                }
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int percent = scale > 0 ? raw * 100 / scale : raw;
                boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
                if (percent != level) {
                    level = percent;
                    for (PowerCallback callback : callbacks) {
                        callback.onLevelChanged(percent);
                    }
                }
                for (PowerCallback callback : callbacks) {
                    callback.onPowerChanged(plugged, percent);
                }
                break;
            default:
                break;
        }
    }
}
