// Stand-in for the Pangle ad SDK's ad manager. The ad service cannot be had here: every ad
// native it creates answers each request with no ad. Created with the public constructor.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    /** Error code that every ad request answers with. */
    public static final int ERROR_NO_AD = -1;

    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }

    /** The stand-in needs no permission, so it asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }

    private static class NoAdNative implements TTAdNative {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, noAdMessage(adSlot));
                }
            });
        }

        @Override
        public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, noAdMessage(adSlot));
                }
            });
        }

        private static String noAdMessage(AdSlot adSlot) {
            return "no ad for slot " + adSlot.getCodeId() + ": the ad service is not available";
        }
    }
}
