// Stand-in for the Baidu ad SDK's splash ad. An ad service cannot be had here: every request is
// answered with no ad (onAdFailed, on the main thread).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    public interface OnFinishListener {
        void onFinishActivity();
    }

    private Context context;
    private SplashInteractionListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    /**
     * Starts the next screen, then lets the caller finish its own.
     */
    public void finishAndJump(Intent intent, OnFinishListener finishListener) {
        if (context != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        if (finishListener != null) {
            finishListener.onFinishActivity();
        }
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        context = null;
    }
}
