/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get and caches the
 * results in a SafeProperties map. init must succeed before any lookup. If init fails, initialized
 * stays false, getProperty returns the default, and the next call tries init again.
 */
package com.zalvovel.news.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Properties;

public final class SystemPropertyUtil {

    /**
     * Each init attempt replaces this with a fresh, empty map for as long as initialization has
     * not succeeded.
     */
    private static SafeProperties properties;

    private static Method getMethod;

    @Nullable
    public static String getProperty(@Nullable String key, @NonNull String defaultValue) {
        try {
            if (!init()) {
                return defaultValue;
            }
            // A null key throws from the map lookup and ends in the catch, which returns
            // defaultValue.
            String value = properties.getProperty(key);
            // if this key is in our safe properties' map, return it
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            // call system method to get key
            value = (String) getMethod.invoke(null, key, "");
            // cache this value into our safe properties' map, to avoid future use of invoking system method.
            properties.put(key, value);
            // An empty result is still cached but counts as a miss at the check above, so such
            // keys go through reflection on every call.
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    @Nullable
    public static String getProperty(@Nullable String key) {
        return getProperty(key, "");
    }

    private static boolean initialized;

    private static boolean init() {
        if (!initialized) {
            properties = new SafeProperties();
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                getMethod = cls.getMethod("get", String.class, String.class);
                initialized = true;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return initialized;
    }

    /**
     * Removes every '[' and ']' from String keys and values before storing them, so the value
     * "[abc]" is stored as "abc"; other types are stored unchanged.
     */
    static class SafeProperties extends Properties{

        @Override
        public synchronized Object put(Object key, Object value) {
            if ((key != null) && (key instanceof String)) {
                key = ((String) key).replace("[", "").replace("]", "");
            }
            if ((value != null) && (value instanceof String)) {
                value = ((String) value).replace("[", "").replace("]", "");
            }
            return super.put(key, value);
        }
    }
}
