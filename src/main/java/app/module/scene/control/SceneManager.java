/*
 * Drives scene triggers from two sources: power events and a main-thread timer loop. init runs
 * once: it takes the application context, loads config through the listener if it is not yet
 * loaded, reads the current plug state and registers a power listener. startTimerLoop may come
 * before or after init; the loop starts only once both have happened. Each tick may re-request
 * config and fire "active", then schedules the next tick.
 */
package app.module.scene.control;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.quameza.app.main.receiver.SystemEventReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.module.scene.SceneFactory;
import app.module.scene.service.TimePowerContract;
import app.module.scene.service.TimePowerListener;
import app.module.scene.trigger.SceneTrigger;
import app.scene.SceneConfigListener;
import app.scene.SceneController;

/**
 * The scene engine: loads the config at init, turns plugging in into "charge", and runs the timer
 * loop that re-requests the config every config time and fires "active" when it is enabled.
 */
public class SceneManager implements SceneController {

    /**
     * getPendingTriggers hands out a copy, since Arrays.asList gives a fixed-size list a caller
     * could not add to.
     */
    public static final List<String> PENDING_TRIGGERS = Arrays.asList("clear", "boost", "cool", "battery");

    public Context context;
    public SceneConfigListener configListener;
    /**
     * Bound to the main looper, so every tick runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Records a startTimerLoop call made before init, so init can start the loop.
     */
    public boolean loopWanted = false;
    /**
     * Stops a second tick chain from being posted. It is never reset and no callback is removed,
     * so once started the loop keeps going.
     */
    public boolean loopRunning = false;
    public boolean plugged = false;
    /**
     * Zero makes the first tick request config, since now minus zero is at least any config time
     * smaller than the current epoch milliseconds.
     */
    public long lastConfigRequest = 0;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    @Override
    public void setConfigListener(SceneConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public synchronized void init(Context context) {
        // Only the first init takes effect; later calls return even with a different context.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        if (configListener != null && !configListener.isConfigLoaded()) {
            configListener.loadConfig();
        }
        // Charging already at start is not a plug-in.
        Intent battery = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and non-zero on any power source. A device already plugged
        // in at init therefore fires no "charge" until it is unplugged and plugged in again.
        plugged = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        TimePowerContract power = SceneFactory.getInstance().createInstance(TimePowerContract.class);
        power.addListener(new TimePowerListener() {
            @Override
            public void onPowerEvent(int type, int level) {
                onPower(type);
            }
        });
        power.register(this.context);
        if (loopWanted) {
            startLoop();
        }
    }

    @Override
    public synchronized void startTimerLoop() {
        loopWanted = true;
        // Before init there is no context for onTick to use, so the start waits for init.
        if (context != null) {
            startLoop();
        }
    }

    @Override
    public List<String> getPendingTriggers() {
        return new ArrayList<>(PENDING_TRIGGERS);
    }

    public void startLoop() {
        if (loopRunning) {
            return;
        }
        loopRunning = true;
        // The first tick waits the sleep time; later ticks wait the loop time.
        handler.postDelayed(tick, moduleConfig().getSleepTime());
    }

    public app.module.scene.config.SceneConfig moduleConfig() {
        return SceneFactory.getInstance().createInstance(app.module.scene.config.SceneConfig.class);
    }

    /**
     * Fires "charge" once per plug-in (1000 comes again on every level change while plugged).
     */
    public void onPower(int type) {
        // Event 1001 clears plugged, and only a 1000 seen while unplugged counts. For example,
        // 1000, 1000, 1001, 1000 fires "charge" twice if scenes are on.
        if (type == 1001) {
            plugged = false;
        } else if (type == 1000 && !plugged) {
            // Set before the scene check, so a plug-in that arrives while scenes are off is not
            // fired later.
            plugged = true;
            if (SystemEventReceiver.isSceneOn(context)) {
                SceneFactory.getInstance().createInstance(SceneTrigger.class).onTrigger("charge");
            }
        }
    }

    public void onTick() {
        app.module.scene.config.SceneConfig config = moduleConfig();
        long now = System.currentTimeMillis();
        // For example, with a config time of 60000 and ticks every 20000, a request goes out on
        // the first tick and then on every third tick.
        if (configListener != null && now - lastConfigRequest >= config.getConfigTime()) {
            lastConfigRequest = now;
            configListener.requestConfig();
        }
        SharedPreferences prefs = context.getSharedPreferences("scene", Context.MODE_PRIVATE);
        // With no listener, the alert check is skipped. A missing active_trigger_time reads as 0,
        // so the protect time counts as already passed.
        if (config.isActiveEnabled() && SystemEventReceiver.isSceneOn(context)
                && now - prefs.getLong("active_trigger_time", 0) >= config.getActiveProtectTime()
                && (configListener == null || configListener.canShowAlert("active"))) {
            SceneFactory.getInstance().createInstance(SceneTrigger.class).onTrigger("active");
        }
        // Always rescheduled, at least 1000 ms ahead, so a loop time of 0 or below still ticks
        // once a second.
        handler.postDelayed(tick, Math.max(config.getLoopTime(), 1000));
    }
}
