// Stand-in for the maker's core-library initialiser: the library stand-ins need no set-up, so it only records that it ran.
package app.lib.util;

import android.app.Application;

import lib.base.utils.EventLogger;

public class CoreInitializer {

    public static boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        EventLogger.logEvent("core", "init", null);
    }
}
