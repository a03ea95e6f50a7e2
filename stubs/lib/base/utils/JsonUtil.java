// Stand-in for the maker's in-house JSON helper (not published): org.json access and factory-made objects.
package lib.base.utils;

import android.util.Log;

import lib.base.component.intf.JsonSerializable;
import lib.cm.core.impl.CMFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads and writes org.json values without checked exceptions. Objects read from JSON are made by
 * the registered factories and filled through JsonSerializable.Deserialization.
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";
    private static final List<CMFactory> sFactories = new CopyOnWriteArrayList<>();

    public static void register(CMFactory factory) {
        if (factory != null && !sFactories.contains(factory)) {
            sFactories.add(factory);
        }
    }

    public static void init(CMFactory factory) {
        register(factory);
    }

    /**
     * The registered factories (ConfigManager hands the config to their JSON singletons).
     */
    public static List<CMFactory> getFactories() {
        return sFactories;
    }

    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
        } catch (JSONException e) {
            Log.w(TAG, "put " + key, e);
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    /**
     * The value under key in the type of defaultValue, or defaultValue when it is missing or does
     * not convert.
     */
    @SuppressWarnings("unchecked")
    public static <T> T opt(JSONObject json, String key, T defaultValue) {
        if (json == null || key == null || json.isNull(key)) {
            return defaultValue;
        }
        Object value = convert(json.opt(key), defaultValue == null ? null : defaultValue.getClass());
        return value == null ? defaultValue : (T) value;
    }

    public static <T> T optValue(JSONObject json, String key, T defaultValue) {
        return opt(json, key, defaultValue);
    }

    public static long optLong(JSONObject json, String key, long defaultValue) {
        return opt(json, key, defaultValue);
    }

    /**
     * Adds each element of the array under key to list: JSON objects as new elementClass objects
     * from the factories (iface, impl), other values converted to elementClass.
     */
    @SuppressWarnings("unchecked")
    public static void fillList(JSONObject json, String key, List list, Class<?> elementClass,
                                Class<?> iface, Class<?> impl) {
        JSONArray array = json == null || key == null ? null : json.optJSONArray(key);
        if (array == null || list == null) {
            return;
        }
        boolean objects = elementClass != null && JsonSerializable.class.isAssignableFrom(elementClass);
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            Object element;
            if (objects) {
                element = item instanceof JSONObject
                        ? deserialize((JSONObject) item, iface != null ? iface : elementClass, impl) : null;
            } else {
                element = convert(item, elementClass);
            }
            if (element != null) {
                list.add(element);
            }
        }
    }

    public static void parseList(JSONObject json, String key, List list, Class<?> elementClass,
                                 Class<?> iface, Class<?> impl) {
        fillList(json, key, list, elementClass, iface, impl);
    }

    /**
     * The object under key made by the factories (iface, impl) and deserialized, or null.
     */
    public static Object fromJson(JSONObject json, String key, Class<?> iface, Class<?> impl) {
        JSONObject item = json == null || key == null ? null : json.optJSONObject(key);
        return item == null ? null : deserialize(item, iface, impl);
    }

    private static Object deserialize(JSONObject json, Class<?> iface, Class<?> impl) {
        for (CMFactory factory : sFactories) {
            Object object = factory.createInstance(iface, impl);
            if (object != null) {
                if (object instanceof JsonSerializable) {
                    ((JsonSerializable) object).Deserialization(json);
                }
                return object;
            }
        }
        Log.w(TAG, "no factory creates " + iface);
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == null || type.isInstance(value) && !(value instanceof Number)) {
            return value;
        }
        try {
            if (type == String.class) {
                return String.valueOf(value);
            }
            if (type == Boolean.class) {
                if (value instanceof Boolean) {
                    return value;
                }
                String text = String.valueOf(value);
                return "true".equalsIgnoreCase(text) ? Boolean.TRUE
                        : "false".equalsIgnoreCase(text) ? Boolean.FALSE : null;
            }
            Number number = value instanceof Number ? (Number) value : new BigDecimal(String.valueOf(value).trim());
            if (type == Long.class) {
                return number.longValue();
            }
            if (type == Integer.class) {
                return number.intValue();
            }
            if (type == Double.class) {
                return number.doubleValue();
            }
            if (type == Float.class) {
                return number.floatValue();
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return type.isInstance(value) ? value : null;
    }
}
