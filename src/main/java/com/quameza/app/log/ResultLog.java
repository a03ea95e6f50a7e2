/*
 * Reports result screen analytics under the result category. showClick turns card types and the
 * source type into event names through getValue and joins them, with infected app packages when
 * given, into one show event; showAntiVirus sends a fixed antivirus show event. The remaining
 * methods log payload-free taps on result cards, whose action names match the strings getValue
 * produces.
 */
package com.quameza.app.log;

import com.quameza.app.bean.CardItem;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.item.virus.VirusItem;

import lib.base.utils.EventLogger;
import lib.base.utils.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class ResultLog {
    public static final String KEY = "result";

    /**
     * Builds quoted, comma-joined strings: card types TYPE_CLEAN and TYPE_BOOSTER give
     * "'clean','boost'". from uses the same type-to-name mapping, and isYellow is passed as a
     * string. An empty card list sends an empty card string.
     */
    public static void showClick(List<CardItem> list, List<VirusItem> virusItems, int from, String isYellow) {
        StringBuilder builder = new StringBuilder();
        // list must not be null, since its size is read without a check.
        for (int index = 0; index < list.size(); index++) {
            CardItem item = list.get(index);
            builder.append("'");
            builder.append(getValue(item.getType()));
            // The last entry closes its quote without a comma, so three cards give
            // 'clean','boost','cool' with no trailing separator.
            if (index == (list.size() - 1)) {
                builder.append("'");
            } else {
                builder.append("',");
            }
        }
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "card", builder.toString());
        // A from type that getValue does not know is sent as an empty string.
        JsonUtil.put(object, "from", getValue(from));
        JsonUtil.put(object, "type", isYellow);
        // A null virus list leaves virus_app_package out of the event entirely, while an empty
        // list sends it as an empty string.
        if (virusItems != null) {
            StringBuilder packageBuilder = new StringBuilder();
            for (int index = 0; index < virusItems.size(); index++) {
                packageBuilder.append("'");
                packageBuilder.append(virusItems.get(index).getPackageName());
                packageBuilder.append("'");
                // Same joining as the card string, written as a check before the comma rather than
                // an if-else.
                if (index < virusItems.size() - 1) {
                    packageBuilder.append(",");
                }
            }
            JsonUtil.put(object, "virus_app_package", packageBuilder.toString());
        }
        EventLogger.log(KEY, "show", object);
    }

    public static void showAntiVirus(List<VirusItem> list) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "card", "virus_app");
        JsonUtil.put(object, "from", "antivirus");
        // Here the list itself is passed to JsonUtil.put rather than a joined string as in
        // showClick.
        JsonUtil.put(object, "virus_app_package", list);
        EventLogger.log(KEY, "show", object);
    }

    public static void virusAppUninstall(String packageName) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "virus_app_uninstall", packageName);
        EventLogger.log(KEY, "virus_app_uninstall", object);
    }

    public static void cleanClick() {
        EventLogger.log(KEY, "clean", null);
    }

    public static void boostClick() {
        EventLogger.log(KEY, "boost", null);
    }

    public static void coolClick() {
        EventLogger.log(KEY, "cool", null);
    }

    public static void batteryClick() {
        EventLogger.log(KEY, "battery", null);
    }

    public static void networkClick() {
        EventLogger.log(KEY, "network", null);
    }


    public static void antiVirusClick() {
        EventLogger.log(KEY, "antivirus", null);
    }

    public static void deepCleanClick() {
        EventLogger.log(KEY, "deep_clean", null);
    }


    public static void optimizeClick() {
        EventLogger.log(KEY, "optimize", null);
    }

    public static void antiVirusFullScanClick() {
        EventLogger.log(KEY, "full_scan", null);
    }

    /**
     * Maps an Optimize type constant to the event name used across this class; deep boost becomes
     * optimize and deep virus scan becomes full_scan, matching optimizeClick and
     * antiVirusFullScanClick.
     */
    public static String getValue(int type) {
        String value;
        switch (type) {
            case Optimize.TYPE_CLEAN:
                value = "clean";
                break;
            case Optimize.TYPE_BOOSTER:
                value = "boost";
                break;
            case Optimize.TYPE_COOLDOWN:
                value = "cool";
                break;
            case Optimize.TYPE_SAVE_BATTERY:
                value = "battery";
                break;
            case Optimize.TYPE_DEEP_CLEAN:
                value = "deep_clean";
                break;
            case Optimize.TYPE_DEEP_BOOST:
                value = "optimize";
                break;
            case Optimize.TYPE_NETWORK:
                value = "network";
                break;
            case Optimize.TYPE_VIRUS:
                value = "antivirus";
                break;
            case Optimize.TYPE_VIRUS_DEEP:
                value = "full_scan";
                break;
            default:
                // Unmatched types yield an empty string rather than null, so joined card strings
                // can contain '' for them.
                value = "";
        }
        return value;
    }

}
