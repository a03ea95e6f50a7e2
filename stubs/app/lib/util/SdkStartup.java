// Stand-in for the maker's SDK start-up step: the outside SDKs here are stand-ins, so it only records that start-up ran.
package app.lib.util;

import android.app.Application;

import lib.base.utils.EventLogger;

public class SdkStartup {

    public static boolean started;

    public static synchronized void start(Application application) {
        if (started) {
            return;
        }
        started = true;
        EventLogger.logEvent("sdk", "start", null);
    }
}
