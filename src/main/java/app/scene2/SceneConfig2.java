/*
 * Declares a scene configuration that the factory can build and that can be serialized. It offers
 * flag and scene-list checks, scene-list edits, JSON merging, a layout setter, and read-only
 * timing, priority and display switches.
 */
package app.scene2;

import lib.core.api.FactoryObject;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public interface SceneConfig2 extends FactoryObject, Serializable {

    boolean hasFlag(int mask);

    boolean hasScene(String scene);

    boolean removeScene(String scene);

    void addScene(String scene);

    void merge(JSONObject dst, JSONObject src);

    void setLayout(int newLayout);

    String getKey();

    boolean isEnabled();
    boolean isRepeatable();
    long getStartTime();
    long getExpireTime();
    long getInterval();
    int getPriority();
    List<String> getSceneList();
    boolean isAutoShow();
    boolean isDismissible();
    boolean isCloseable();
    boolean isShowOnce();
    String getSceneName();

}
