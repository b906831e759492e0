/*
 * Keeps one lazily created instance over a static SharedPreferences handle, with typed get and put
 * methods plus static shortcuts. Every static shortcut calls getInstance, so the preferences are
 * opened on first use, which needs App.getInstance() to be ready by then. Writes use apply(), so
 * later reads see a value at once while the disk write happens in the background.
 */
package com.zalvovel.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvovel.news.App;

import storage.prefs.shared.provider.SharedPrefsProvider;

public class PrefUtils {
    private static PrefUtils instance = null;
    /**
     * Static rather than per instance, and filled by both the constructor and getInstance, so a
     * null handle is reopened on the next getInstance call.
     */
    private static SharedPreferences prefs;

    private PrefUtils() {
        prefs = openPrefs();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PrefUtils getInstance() {
        if (instance == null) {
            instance = new PrefUtils();
        }
        if (prefs == null) {
            prefs = openPrefs();
        }
        return instance;
    }

    private static SharedPreferences openPrefs() {
        // All keys in this class live in the "sp_feed_news" file opened through SharedPrefsProvider.
        return SharedPrefsProvider.getSharedPreferences(App.getInstance(), "sp_feed_news", Context.MODE_PRIVATE);
    }


    /**
     * Instance accessors read prefs directly and rely on getInstance having opened it; a missing
     * key returns defValue.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns true until setPrivacyAgreed has been called, and false afterwards. The stored
     * flag starts true and is only ever set to false.
     */
    public boolean shouldShowPrivacyDialog(){
        return getBoolean("key.isshow.privacy.dialog", true);
    }

    public void setPrivacyAgreed(){
        putBoolean("key.isshow.privacy.dialog", false);
    }

    public static int getIntStatic(String key, int defValue) {
        return getInstance().getInt(key, defValue);
    }

    public static boolean getBooleanStatic(String key, boolean defValue) {
        return getInstance().getBoolean(key, defValue);
    }

    public static void putBooleanStatic(String key, boolean value) {
        getInstance().putBoolean(key, value);
    }

    public static void putIntStatic(String key, int value) {
        getInstance().putInt(key, value);
    }
}
