package app.record;

import common.lib.core.intf.EventReporter;

/**
 * Remembers when each scene's screen last ran.
 */
public interface SceneRecorder extends EventReporter {

    void recordTime(String scene, long time);
}
