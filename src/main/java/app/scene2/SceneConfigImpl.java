package app.scene2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One alert scene's settings: flags, time window, priority and the scene names it covers.
 */
public class SceneConfigImpl implements SceneConfig2 {

    public String key;
    public String sceneName;
    public int flags;
    public int layout;
    public boolean enabled = true;
    public boolean repeatable;
    public long startTime;
    public long expireTime;
    public long interval;
    public int priority;
    public boolean autoShow;
    public boolean dismissible = true;
    public boolean closeable = true;
    public boolean showOnce;
    public List<String> sceneList = new ArrayList<>();

    @Override
    public boolean hasFlag(int mask) {
        return (flags & mask) == mask;
    }

    @Override
    public boolean hasScene(String scene) {
        return sceneList.contains(scene);
    }

    @Override
    public boolean removeScene(String scene) {
        return sceneList.remove(scene);
    }

    @Override
    public void addScene(String scene) {
        if (scene != null && !sceneList.contains(scene)) {
            sceneList.add(scene);
        }
    }

    /**
     * Copies every key of src into dst, merging nested objects key by key.
     */
    @Override
    public void merge(JSONObject dst, JSONObject src) {
        if (dst == null || src == null) {
            return;
        }
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Object value = src.opt(k);
            Object old = dst.opt(k);
            try {
                if (value instanceof JSONObject && old instanceof JSONObject) {
                    merge((JSONObject) old, (JSONObject) value);
                } else {
                    dst.put(k, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLayout(int newLayout) {
        layout = newLayout;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isRepeatable() {
        return repeatable;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public long getInterval() {
        return interval;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public List<String> getSceneList() {
        return sceneList;
    }

    @Override
    public boolean isAutoShow() {
        return autoShow;
    }

    @Override
    public boolean isDismissible() {
        return dismissible;
    }

    @Override
    public boolean isCloseable() {
        return closeable;
    }

    @Override
    public boolean isShowOnce() {
        return showOnce;
    }

    @Override
    public String getSceneName() {
        return sceneName;
    }
}
