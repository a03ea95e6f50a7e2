/*
 * Computes the MD5 digest of a string and renders it as lowercase hexadecimal.
 */
package app.bootstrap;

import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Bytes come from the platform default charset, and null is returned when MD5 is unavailable;
     * otherwise the result is always 32 characters.
     */
    public static String md5Hex(String text) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            byte[] array = md.digest(text.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // Masking turns a negative byte such as -1 into 255; a value below 16, such as 10,
                // gets a leading 0 so it prints as 0a.
                int a = array[i] & 0xff;
                if (a < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(a));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
