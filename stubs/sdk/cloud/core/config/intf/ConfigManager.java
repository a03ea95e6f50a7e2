// Stand-in for the maker's cloud-config manager interface: the app's config JSON, read from a local source.
package sdk.cloud.core.config.intf;

import org.json.JSONObject;

import common.lib.core.intf.EventReporter;

public interface ConfigManager extends EventReporter {

    /**
     * The loaded config, loading it first if needed; null when it cannot be read.
     */
    JSONObject getConfig();

    boolean isConfigLoaded();

    /**
     * Reads the config and hands it on; true when it was read.
     */
    boolean loadConfig();

    /**
     * Reads the config again (force) or only if none is loaded yet; a changed config is handed on
     * and the application's loadConfig(false) runs.
     */
    void requestConfig(boolean force);
}
