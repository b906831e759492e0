/*
 * Sets a view's background with setBackground when SpeedLevelUtils reports Jelly Bean or later,
 * and with the deprecated setBackgroundDrawable otherwise. @TargetApi keeps lint from flagging the
 * newer call.
 */
package com.zalvovel.news.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewBackgroundUtil {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (SpeedLevelUtils.isJellyBeanOrLater()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
