/*
 * Treats a package as installed only when the package manager returns a launch intent for it, so
 * installed packages without one read as absent. Any exception yields false.
 */
package com.zalvovel.news.utils;

import android.content.Context;

public class AppInstallChecker {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().
                    getLaunchIntentForPackage(packageName) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
