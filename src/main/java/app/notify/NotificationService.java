/*
 * Contract for posting a scene's notification and reporting whether it was posted.
 */
package app.notify;

import common.lib.core.intf.EventReporter;

public interface NotificationService extends EventReporter {


    boolean show(String sceneId);


}
