/*
 * Reports main screen analytics: each method logs one payload-free event under the main category,
 * its action naming the screen element that was shown or tapped.
 */
package com.quameza.app.log;

import lib.base.utils.EventLogger;

public class MainLog {
    public final static String KEY = "main";

    public static void show() {
        EventLogger.log(KEY, "show", null);
    }

    public static void cleanClick() {
        EventLogger.log(KEY, "clean", null);
    }

    public static void boostClick() {
        EventLogger.log(KEY, "boost", null);
    }

    public static void antivirusClick() {
        EventLogger.log(KEY, "antivirus", null);
    }

    public static void moreClick() {
        EventLogger.log(KEY, "more", null);
    }

    public static void batteryClick() {
        EventLogger.log(KEY, "battery", null);
    }

}
