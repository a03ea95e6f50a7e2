// Stand-in for the maker's in-house hash helper (not published): salted MD5 through the repo's Md5Utils.
package app.core.util;

import app.bootstrap.Md5Utils;

public class HashUtil {

    private static String sSalt = "";

    public static void setSalt(String salt) {
        sSalt = salt == null ? "" : salt;
    }

    /**
     * Lowercase hex MD5 of salt + text.
     */
    public static String hash(String text) {
        return Md5Utils.md5Hex(sSalt + text);
    }
}
