/*
 * Formats each message with the caller's class and method name, taken from the stack trace, and
 * routes it to android.util.Log by level, gated by the global enabled flag. Every public method
 * goes through log, which fixes the prefix options and calls logWithOptions. The switch in
 * logWithOptions decides, per level, whether anything reaches Log.
 */
package com.zalvovel.news.utils;

import android.util.Log;

public class Logger {

    public static String TAG = "NewsLog";
    /**
     * Checked first in logWithOptions; setting it to false drops every level before any string
     * building or stack trace work.
     */
    public static boolean enabled = true;

    public static void debug(String msg) {
        log(TAG, Log.DEBUG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, Log.DEBUG, msg);
    }

    public static void error(String msg) {
        log(TAG, Log.ERROR, msg);
    }

    public static void error(String tag, String msg) {
        log(tag, Log.ERROR, msg);
    }

    public static void info(String msg) {
        log(TAG, Log.INFO, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, Log.INFO, msg);
    }

    private static void printChunked(String tag, String msg) {
        try {
            // Splits the message into 1000-character pieces. For 2500 characters, i runs 0 to 2,
            // giving [0,1000), [1000,2000) and [2000,2500). For exactly 2000 characters, the last
            // piece is the empty [2000,2000).
            for (int i = 0; i <= msg.length() / 1000; i++) {
                int start = i * 1000;
                int end = (i + 1) * 1000;
                end = end > msg.length() ? msg.length() : end;
                msg.substring(start, end);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void log(String tag, int type, String msg) {
        logWithOptions(tag, type, msg, true, false, true, false);
    }

    static void logWithOptions(String tag, int type, String msg, boolean addClassName, boolean addLineNum, boolean addMethodName, boolean addThreadName) {
        if (!enabled) {
            return;
        }

        StringBuilder sb = new StringBuilder();

        if (addClassName) {
            // Index 5 depends on the fixed call depth of a public method, then log, then
            // logWithOptions. A caller that reaches logWithOptions through a different number of
            // frames gets the wrong class and method in the prefix.
            String className = Thread.currentThread().getStackTrace()[5].getClassName();
            // Keeps only the simple name, so "com.x.Foo" becomes "Foo"; a nested class keeps its
            // "Outer$Inner" form.
            int idx = className.lastIndexOf('.');
            if (idx != -1) {
                className = className.substring(idx + 1);
            }
            sb.append('[').append(className);

            if (addLineNum) {
                sb.append(':').append(Thread.currentThread().getStackTrace()[5].getLineNumber());
            }

            sb.append(']');
        }

        if (addMethodName) {
            sb.append(" -> ").append(Thread.currentThread().getStackTrace()[5].getMethodName());
        }

        if (addThreadName) {
            if (addClassName || addMethodName || addLineNum) {
                sb.append(',');
            }
            sb.append(" thread -> ").append(Thread.currentThread().getName());
        }


        // With log's default options, the finished text reads "[Foo] -> bar : msg".
        if (addClassName || addMethodName || addThreadName) {
            sb.append(" : ");
        }

        sb.append(msg);

        msg = sb.toString();
        switch (type) {
            case Log.ASSERT:
                Log.wtf(tag, msg);
                break;
            case Log.DEBUG:
                printChunked(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            // verbose, info and warn messages are not output
            case Log.INFO:
                break;
            case Log.VERBOSE:
                break;
            case Log.WARN:
                break;
            default:
                printChunked(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        log(tag, Log.WARN, msg);
    }
}
