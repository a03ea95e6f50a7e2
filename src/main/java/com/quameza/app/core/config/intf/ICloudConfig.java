/*
 * Cloud config contract: parse JSON, then look up scene names and per-scene settings.
 */
package com.quameza.app.core.config.intf;

import common.lib.core.intf.EventReporter;
import common.lib.core.intf.IListenerHolder;

import java.util.List;

import org.json.JSONObject;

public interface ICloudConfig extends EventReporter, IListenerHolder {

    void parseConfig(JSONObject jsonObject);

    List<String> getSceneList();

    ISceneConfig getSceneConfig(String sceneName);
}
