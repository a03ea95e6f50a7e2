/*
 * Forwards system time-tick, time-change and battery-change broadcasts to one listener kept in a
 * static field that every instance shares. register builds a filter for the three actions,
 * registers this receiver and only then stores the listener. unRegister clears the listener before
 * unregistering. onReceive drops intents that have no action, and any that arrive while no
 * listener is set, so late broadcasts after unRegister are ignored. Errors from registering or
 * unregistering are printed and swallowed.
 */
package com.quameza.app.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

// 监听系统时间和电量变化
public class TimePowerReceiver extends BroadcastReceiver {

    /**
     * Static, so a second register call replaces the listener of the first, even from another
     * instance.
     */
    public static TimeListener mListener;

    /**
     * Builds a fresh receiver on each call, so unRegister must be called on the same instance that
     * was registered.
     */
    public static TimePowerReceiver getInstance() {
        return new TimePowerReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (mListener == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_TIME_TICK: // 系统每分钟发送一次
            case Intent.ACTION_TIME_CHANGED:
                mListener.onTimeTick();
                break;

            case Intent.ACTION_BATTERY_CHANGED:
                // 通过intent实例里的extras获取电池状态、当前电量、最大电量
                boolean charging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING;
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // Defaults to 1 so a missing scale extra cannot cause a division by zero below.
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);

                // Integer percentage that truncates: level 45 with scale 50 gives 4500 / 50 = 90.
                int percent = level * 100 / scale;
                mListener.onPowerChange(charging, percent);

                break;

            default:
                break;
        }
    }

    public void register(Context context, TimeListener listener) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // 动态设置监听
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(this, intentFilter);
            // Stored after registerReceiver, so if registration throws, the previous listener
            // stays in place.
            mListener = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegister(Context context) {
        try {
            // Cleared first so that an exception from unregisterReceiver still leaves onReceive
            // silent.
            mListener = null;
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface TimeListener {
        void onTimeTick();
        void onPowerChange(boolean isCharge, int level);
    }
}
