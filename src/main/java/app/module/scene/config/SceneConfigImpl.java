/*
 * Holds scene settings with built-in defaults and overwrites them from the scene object of a JSON
 * config, then exposes them through plain getters. The time defaults are written as seconds times
 * 1000: 30 000 for both protect and sleep time, 3 600 000 for config time and 300 000 for the
 * active loop.
 */
package app.module.scene.config;

import lib.base.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneConfigImpl implements SceneConfig {

    /**
     * Only uninstallAlert starts on; enabled, activeEnabled and installAlert start off.
     */
    public boolean enabled = false;
    public long activeProtectTime = 30 * 1000;
    public long sleepTime = 30 * 1000;
    public long configTime = 60 * 60 * 1000;
    public boolean activeEnabled = false;
    public long activeLoopTime = 5 * 60 * 1000;
    public boolean installAlert = false;
    public boolean uninstallAlert = true;

    @Override
    public void Deserialization(JSONObject json) {
        try {
            // getJSONObject throws JSONException when scene is missing or is not an object, and
            // the catch then leaves every field at its previous value.
            JSONObject sceneJson = json.getJSONObject("scene");
            // Each key passes the current value as the fallback, so a key absent from the JSON
            // keeps the default or the value from an earlier call.
            enabled = JsonUtil.opt(sceneJson, "enable", enabled);
            activeProtectTime = JsonUtil.opt(sceneJson, "active_protect_time", activeProtectTime);
            sleepTime = JsonUtil.opt(sceneJson, "sleep_time", sleepTime);
            configTime = JsonUtil.opt(sceneJson, "config_time", configTime);
            activeEnabled = JsonUtil.opt(sceneJson, "active_enable", activeEnabled);
            activeLoopTime = JsonUtil.opt(sceneJson, "active_loop_time", activeLoopTime);
            installAlert = JsonUtil.opt(sceneJson, "install_alert", installAlert);
            uninstallAlert = JsonUtil.opt(sceneJson, "uninstall_alert", uninstallAlert);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public long getActiveProtectTime() {
        return activeProtectTime;
    }

    @Override
    public long getSleepTime() {
        return sleepTime;
    }

    @Override
    public long getLoopTime() {
        // Backed by activeLoopTime, which is read from the active_loop_time key.
        return activeLoopTime;
    }

    @Override
    public boolean isActiveEnabled() {
        return activeEnabled;
    }

    @Override
    public long getConfigTime() {
        return configTime;
    }

    @Override
    public boolean isInstallAlert() {
        return installAlert;
    }

    @Override
    public boolean isUninstallAlert() {
        return uninstallAlert;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

}
