/*
 * Logs page visits and events to the system log. onResume and onPause use the activity's class
 * name as the page name and pass it to onPageStart and onPageEnd, which share sPageStartTimes: a
 * start stores the current uptime, and the matching end removes it and logs the time between them.
 * The trackEvent variants only format their arguments into one log line each.
 */
package com.zalvovel.news;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics kept local: events and page times are written to the system log (tag Statistics).
 */
public class StatisticsHelper {

    private static final String TAG = "Statistics";

    /** Start time (uptime ms) of each page that is open, by page name. */
    private static final Map<String, Long> sPageStartTimes = new HashMap<String, Long>();

    public static void onResume(Activity activity) {
        onPageStart(activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        onPageEnd(activity.getClass().getName());
    }

    public static synchronized void onPageStart(String pageName) {
        // A second start of the same page before its end replaces the earlier time, so the
        // duration counts from the latest start.
        sPageStartTimes.put(pageName, SystemClock.uptimeMillis());
        Log.i(TAG, "page start : " + pageName);
    }

    public static synchronized void onPageEnd(String pageName) {
        Long start = sPageStartTimes.remove(pageName);
        // An end with no stored start logs 0. Otherwise a start at 10000 ms and an end at 12500 ms
        // logs 2500 ms.
        long duration = start == null ? 0 : SystemClock.uptimeMillis() - start;
        Log.i(TAG, "page end : " + pageName + ", duration : " + duration + " ms");
    }

    public static void trackEvent(String eventId) {
        Log.i(TAG, "event : " + eventId);
    }

    public static void trackEventWithLabel(String eventId, String label) {
        Log.i(TAG, "event : " + eventId + ", label : " + label);
    }

    public static void trackEventWithMap(String eventId, Map<String, String> properties) {
        Log.i(TAG, "event : " + eventId + ", properties : " + properties);
    }

    public static void trackEventWithValue(String eventId, Map<String, String> properties, long value) {
        Log.i(TAG, "event : " + eventId + ", properties : " + properties + ", value : " + value);
    }
}
