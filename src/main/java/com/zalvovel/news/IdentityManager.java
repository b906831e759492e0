package com.zalvovel.news;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalvovel.news.utils.PrefUtils;

import java.util.UUID;

/**
 * The ids the app reports with: the release channel from the manifest, and a user id made once
 * and kept in the preferences.
 */
public class IdentityManager {

    private static final String KEY_USER_ID = "key.user.id";

    /** The "CHANNEL" meta-data of the application, or "" when it has none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /** A random id, made on the first call and the same on every later start. */
    public static synchronized String getUserId() {
        PrefUtils prefUtils = PrefUtils.getInstance();
        String userId = prefUtils.getString(KEY_USER_ID, "");
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString();
            prefUtils.putString(KEY_USER_ID, userId);
        }
        return userId;
    }

    /** No OAID provider is bundled, so there is no OAID: "". */
    public static String getOaid() {
        return "";
    }
}
