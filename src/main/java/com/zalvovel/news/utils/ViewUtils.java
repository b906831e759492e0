/*
 * Runs a runnable on the main looper after first passing it through the given view's queue. It is
 * posted twice: once through the view, then to a Handler on the main looper. So it runs at least
 * one message later than a plain view.post would. A null view or null runnable does nothing.
 */
package com.zalvovel.news.utils;

import android.os.Handler;
import android.support.annotation.UiThread;
import android.view.View;

import com.zalvovel.news.App;

public class ViewUtils {

    @UiThread
    public static void postToMainThread(View view, final Runnable r) {
        if (view == null || r == null) {
            return;
        }
        final Handler handler = new Handler(App.getInstance().getMainLooper());
        view.post(new Runnable() {
            @Override
            public void run() {
                handler.post(r);
            }
        });
    }

    /**
     * The delay applies to the view post; the extra Handler post then adds one more main-loop turn
     * before r runs.
     */
    @UiThread
    public static void postToMainThreadDelayed(View view, long delayMillis, final Runnable r) {
        if (view == null || r == null) {
            return;
        }
        final Handler handler = new Handler(App.getInstance().getMainLooper());
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.post(r);
            }
        }, delayMillis);
    }

}
