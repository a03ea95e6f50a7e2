// Stand-in for the maker's in-house launch check (not published): one-time set-up runs in the app's main process.
package app.core.utils;

import android.content.Context;

import com.quameza.app.utils.UtilsProcess;

/**
 * Tells whether this start of a process is the app's main process, where the one-time set-up of
 * each start runs.
 */
public class FirstLaunchChecker {

    /**
     * True in the main process, and when the process name cannot be read.
     */
    public static boolean isFirstLaunch(Context context) {
        if (context == null) {
            return false;
        }
        String processName = UtilsProcess.getMyProcessName(context);
        return processName == null || processName.equals(context.getPackageName());
    }

    public static boolean check(Context context) {
        return isFirstLaunch(context);
    }
}
