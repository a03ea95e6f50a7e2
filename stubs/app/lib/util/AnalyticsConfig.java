// Stand-in for the maker's analytics settings: keeps the app key the events are reported under.
package app.lib.util;

public class AnalyticsConfig {

    public static String appKey;

    public static void setAppKey(String key) {
        appKey = key;
    }
}
