// Stand-in for the maker's config server client: reads the app's config JSON from the shipped asset or from a file named by a setting.
package sdk.cloud.core.config.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import cm.logic.tool.CMApplication;
import common.lib.core.intf.EventReporter;
import lib.base.component.intf.JsonSerializable;
import lib.base.utils.JsonUtil;
import lib.cm.core.impl.CMFactory;
import sdk.cloud.ConfigServiceLocator;
import sdk.cloud.core.config.intf.ConfigManager;

/**
 * The config is the asset "config.json", or the file whose path the system property
 * "app.config.file" holds. On each load it goes to Deserialization of every JSON singleton of
 * the factories registered with JsonUtil.
 */
public class ConfigManagerImpl implements ConfigManager {

    public static final String TAG = "ConfigManager";
    public static final String ASSET_NAME = "config.json";
    public static final String PROPERTY_CONFIG_FILE = "app.config.file";

    public JSONObject config;
    public String configText;

    @Override
    public synchronized JSONObject getConfig() {
        if (config == null) {
            loadConfig();
        }
        return config;
    }

    @Override
    public synchronized boolean isConfigLoaded() {
        return config != null;
    }

    @Override
    public synchronized boolean loadConfig() {
        String text = read();
        return text != null && apply(text);
    }

    @Override
    public void requestConfig(boolean force) {
        boolean changed;
        synchronized (this) {
            if (!force && config != null) {
                return;
            }
            String text = read();
            changed = text != null && !text.equals(configText) && apply(text);
        }
        Application application = CMApplication.getApplication();
        if (changed && application instanceof CMApplication) {
            ((CMApplication) application).loadConfig(false);
        }
    }

    public boolean apply(String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            Log.w(TAG, "config is not a JSON object", e);
            return false;
        }
        config = json;
        configText = text;
        dispatch(json);
        return true;
    }

    /**
     * Hands the config to the shared JSON objects of every registered factory.
     */
    public void dispatch(JSONObject json) {
        for (CMFactory factory : JsonUtil.getFactories()) {
            for (Class<?> iface : new ArrayList<>(factory.getInterfaces())) {
                if (!EventReporter.class.isAssignableFrom(iface) || !JsonSerializable.class.isAssignableFrom(iface)) {
                    continue;
                }
                Object object = factory.createInstance(iface);
                if (object instanceof JsonSerializable) {
                    try {
                        ((JsonSerializable) object).Deserialization(json);
                    } catch (Exception e) {
                        Log.w(TAG, "config not taken by " + iface.getName(), e);
                    }
                }
            }
        }
    }

    public String read() {
        String path = System.getProperty(PROPERTY_CONFIG_FILE);
        try {
            if (!TextUtils.isEmpty(path)) {
                return readAll(new FileInputStream(new File(path)));
            }
            Context context = ConfigServiceLocator.getApplication() != null
                    ? ConfigServiceLocator.getApplication() : CMApplication.getApplication();
            return context == null ? null : readAll(context.getAssets().open(ASSET_NAME));
        } catch (IOException e) {
            Log.w(TAG, "cannot read config " + (TextUtils.isEmpty(path) ? ASSET_NAME : path), e);
            return null;
        }
    }

    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
