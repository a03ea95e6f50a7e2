// Stand-in for the maker's in-house environment check (not published).
package lib.core.utils;

import android.os.Environment;

public class EnvironmentChecker {

    /**
     * True when external storage is mounted, so files can be scanned.
     */
    public static boolean isReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
