/*
 * Maps the active network to one of five levels and offers one boolean check per non-zero level,
 * plus two OS version checks. Each check asks the system afresh through getSpeedLevel, so two
 * checks in a row can answer from different network states. getMobileSpeedLevel refines only
 * cellular connections, by their subtype. LEVEL_NONE is the fallback for no connection, unknown
 * kinds and any failure, so at such times every speed check returns false.
 */
package com.zalvovel.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalvovel.news.App;

/**
 * Speed level of the active network, and the OS version checks the app branches on.
 * Levels: Wi-Fi, Ethernet and 5G are high, 4G medium-high, 3G medium, 2G low. With no
 * connection, or one of an unknown kind, no level matches.
 */
public class SpeedLevelUtils {

    /**
     * Levels run from none to high, but the code only tests them for equality, never for order, so
     * the numbers only need to be distinct.
     */
    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_MEDIUM = 2;
    private static final int LEVEL_MEDIUM_HIGH = 3;
    private static final int LEVEL_HIGH = 4;

    public static boolean isHighSpeed() {
        return getSpeedLevel() == LEVEL_HIGH;
    }

    public static boolean isMediumHighSpeed() {
        return getSpeedLevel() == LEVEL_MEDIUM_HIGH;
    }

    public static boolean isMediumSpeed() {
        return getSpeedLevel() == LEVEL_MEDIUM;
    }

    public static boolean isLowSpeed() {
        return getSpeedLevel() == LEVEL_LOW;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    private static int getSpeedLevel() {
        try {
            // The service comes from the application instance, not a caller's context, so this
            // works from anywhere once the app exists; a null service is treated like no
            // connection.
            ConnectivityManager connectivity = (ConnectivityManager) App.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            if (active == null || !active.isConnected()) {
                return LEVEL_NONE;
            }
            // Wi-Fi and Ethernet skip the subtype check, while for cellular the subtype decides:
            // an LTE subtype gives LEVEL_MEDIUM_HIGH, so isMediumHighSpeed is true and isHighSpeed
            // is false.
            switch (active.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                    return LEVEL_HIGH;
                case ConnectivityManager.TYPE_MOBILE:
                    return getMobileSpeedLevel(active.getSubtype());
                default:
                    return LEVEL_NONE;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return LEVEL_NONE;
        }
    }

    private static int getMobileSpeedLevel(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return LEVEL_LOW;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return LEVEL_MEDIUM;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return LEVEL_MEDIUM_HIGH;
            case TelephonyManager.NETWORK_TYPE_NR:
                return LEVEL_HIGH;
            default:
                return LEVEL_NONE;
        }
    }
}
