package com.zalvovel.news;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the one ad manager of the Pangle ad SDK for the process.
 */
public class AdSdkHelper {

    private static TTAdManager sAdManager;

    public static synchronized TTAdManager getAdManager() {
        if (sAdManager == null) {
            sAdManager = new TTAdManager();
        }
        return sAdManager;
    }
}
