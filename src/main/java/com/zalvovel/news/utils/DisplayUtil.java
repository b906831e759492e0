package com.zalvovel.news.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zalvovel.news.App;

/**
 * Screen sizes and dp conversions, measured with the application's display metrics.
 */
public class DisplayUtil {

    /** Height of the system status bar in px, or 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Screen width in px. */
    public static float getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /** Screen width in dp. */
    public static float getScreenWidthDp() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dpToPx(App.getInstance(), dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }
}
