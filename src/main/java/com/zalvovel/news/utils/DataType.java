package com.zalvovel.news.utils;

import android.text.TextUtils;

import java.util.Locale;

public class DataType {

    /** True for a MIME type of the image family, such as "image/png" or "image/*". */
    public static boolean isImageType(String mimeType) {
        return !TextUtils.isEmpty(mimeType)
                && mimeType.trim().toLowerCase(Locale.US).startsWith("image/");
    }
}
