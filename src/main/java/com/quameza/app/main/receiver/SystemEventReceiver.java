package com.quameza.app.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.notification.INotificationMgr;

import app.module.scene.SceneFactory;
import app.module.scene.config.SceneConfig;
import app.module.scene.trigger.SceneTrigger;

/**
 * Feeds the scene triggers from system events: screen off → "lock", an app installed →
 * "install", an app removed (not replaced) → "uninstall", Wi-Fi connected → "wifi". Each fires only
 * while the scene engine is enabled by config and the user's scene switch is on.
 */
public class SystemEventReceiver extends BroadcastReceiver {

    public static SystemEventReceiver instance;

    public boolean wifiConnected = false;

    public static synchronized void register(Context context) {
        if (instance != null) {
            return;
        }
        instance = new SystemEventReceiver();
        Context app = context.getApplicationContext();
        app.registerReceiver(instance, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        app.registerReceiver(instance, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        app.registerReceiver(instance, packageFilter);
    }

    /**
     * Scenes run while the config enables the scene engine and the user's switch is on.
     */
    public static boolean isSceneOn(Context context) {
        return SceneFactory.getInstance().createInstance(SceneConfig.class).isEnabled()
                && MyFactory.getInstance().createInstance(INotificationMgr.class).isAllSenceSwitchOn();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        SceneConfig config = SceneFactory.getInstance().createInstance(SceneConfig.class);
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String scene = null;
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                scene = "lock";
                break;
            case Intent.ACTION_PACKAGE_ADDED:
                if (!replacing && config.isInstallAlert()) {
                    scene = "install";
                }
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                if (!replacing && config.isUninstallAlert()) {
                    scene = "uninstall";
                }
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                boolean connected = info != null && info.isConnected();
                // The sticky state delivered at registration is the start state, not an event.
                if (connected && !wifiConnected && !isInitialStickyBroadcast()) {
                    scene = "wifi";
                }
                wifiConnected = connected;
                break;
            default:
                break;
        }
        if (scene != null && isSceneOn(context)) {
            SceneFactory.getInstance().createInstance(SceneTrigger.class).onTrigger(scene);
        }
    }
}
