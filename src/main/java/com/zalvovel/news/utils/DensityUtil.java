package com.zalvovel.news.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to px with the context's display density, rounded to the nearest px. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
