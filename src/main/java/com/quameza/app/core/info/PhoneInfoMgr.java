package com.quameza.app.core.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.booster.Boost2ManagerImpl;
import com.quameza.app.core.booster.IBoosterManager;
import com.quameza.app.core.item.booster.IBoostItem;

import java.util.List;

/**
 * Computes the result-page values from the device: memory in use, battery temperature and
 * charge, Wi-Fi signal, and the apps Boost2ManagerImpl has selected for closing.
 */
public class PhoneInfoMgr implements IPhoneInfoMgr {

    public final Context mContext;

    public PhoneInfoMgr() {
        mContext = MyFactory.getApplication();
    }

    @Override
    public int getOptimizeValue(int type) {
        switch (type) {
            case Optimize.TYPE_BOOSTER:
            case Optimize.TYPE_DEEP_BOOST:
                return getMemoryUsedPercent();
            case Optimize.TYPE_COOLDOWN:
                return getCooledDegree();
            case Optimize.TYPE_SAVE_BATTERY:
                return getSavedMinutes();
            case Optimize.TYPE_NETWORK:
                return getWifiSignalPercent();
            default:
                return 0;
        }
    }

    /**
     * Memory in use as a percentage of the total, e.g. 3 GB used of 4 GB gives 75.
     */
    private int getMemoryUsedPercent() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    /**
     * Degrees above the overheat threshold, at least 1, and at most one degree per closed app.
     * For example 39 °C with 6 apps gives 4, 30 °C with 6 apps gives 1, no app gives 0.
     */
    private int getCooledDegree() {
        int temperature = getBatteryExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        int overheat = Math.max(temperature - Optimize.VALUE_INT_BATTERY_TEMPATURE_OVERSTEP, 1);
        return Math.min(getSelectedBoostCount(), overheat);
    }

    /**
     * Minutes gained: each hibernated app counts a tenth of the remaining charge in percent, e.g.
     * 6 apps at 50 % give 30.
     */
    private int getSavedMinutes() {
        int level = getBatteryExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = getBatteryExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return 0;
        }
        int percent = level * 100 / scale;
        return getSelectedBoostCount() * percent / 10;
    }

    /**
     * Signal quality of the current Wi-Fi connection, 0..100; 0 when not connected.
     */
    @SuppressWarnings("deprecation")
    private int getWifiSignalPercent() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return 0;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return 0;
        }
        return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);
    }

    private int getBatteryExtra(String extra, int defaultValue) {
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return defaultValue;
        }
        return battery.getIntExtra(extra, defaultValue);
    }

    private int getSelectedBoostCount() {
        IBoosterManager boosterManager = MyFactory.getInstance()
                .createInstance(IBoosterManager.class, Boost2ManagerImpl.class);
        List<IBoostItem> items = boosterManager.getScannedBoostItemList();
        int count = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }
}
