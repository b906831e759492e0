/*
 * Detects the device's OS skin or maker. MIUI is detected when a system property read through
 * SystemPropertyUtil is non-empty, and Huawei from Build.MANUFACTURER.
 */
package com.zalvovel.news.utils;

import android.os.Build;
import android.text.TextUtils;

public class OsVersion {

    public static String getSystemProperty(String key) {
        return SystemPropertyUtil.getProperty(key);
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isHuawei() {
        try {
            String manufacturer = Build.MANUFACTURER;
            // The match is case-sensitive, so a manufacturer string of "huawei" returns false.
            return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI");
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
