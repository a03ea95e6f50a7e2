package app.notify;

import lib.core.api.EventReporter;

public interface NotificationService extends EventReporter {


    /**
     * Returns true only once the notification has been posted and reported.
     */
    boolean show(String sceneId);


}
