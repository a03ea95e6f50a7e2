/*
 * Helpers that turn strings into lowercase hex MD5 digests for the path keys Cleaner looks up,
 * compute file and directory sizes recursively, and log under the tag "Cleaner".
 */
package com.zaltano.cleanlib;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {


    /**
     * Null is treated as an empty string. The input is lowercased and a fixed suffix is appended
     * before hashing, so segments differing only in case give the same key.
     */
    public static String encryptString(String temp) {
        if (temp == null) {
            temp = "";
        }
        return md5Decode(temp.toLowerCase() + "hawk");
    }





    /**
     * Returns the 32-character lowercase hex MD5 of the input's UTF-8 bytes.
     */
    public static String md5Decode(String inStr) {
        byte[] digest;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digest = md5.digest(inStr.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Pads bytes below 16 with a leading zero, so 0x0a becomes "0a" and every byte
            // contributes two characters.
            if ((b & 255) < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(255 & b));
        }
        return sb.toString();
    }

    /**
     * 16位md5加密
     */
    public static String md5Decode16(String inStr) {
        // Keeps characters 8 through 23 of the 32-character digest, which is 16 characters.
        String s = md5Decode(inStr);
        //16位加密，从第9位到24位
        return s.substring(8, 24);
    }

    public static String getResidualEncryptStr(String temp) {
        // Unlike encryptString, this has no null check, and it appends a different suffix, so its
        // keys never equal encryptString's for the same input.
        return md5Decode(temp.toLowerCase() + "booster");
    }
    /**
     * Returns 0 for a null or missing path, and for a directory that cannot be listed. A
     * directory's size is the recursive sum of its children's sizes.
     */
    public static long getFileSize(File file) {
        long size = 0L;
        if (file == null || !file.exists())
            return size;
        if(file.isFile()) {
            size = file.length();
        } else {
            File[] children = file.listFiles();
            if (children == null) {
                return size;
            }
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static void log(String msg) {
        Log.i("Cleaner", msg);
    }

    public static void main(String[] args) {
        String encrypt = getResidualEncryptStr("Pictures");
        System.out.println(encrypt);
    }
}
