/*
 * Single entry point that reacts to a named scene event.
 */
package app.module.scene.trigger;

import common.lib.core.intf.EventReporter;

public interface SceneTrigger extends EventReporter {

    void onTrigger(String scene);

}
