// Stand-in for the Baidu content SDK's native feed loader: loadAd reads the channel's items from
// the feed that FeedSource names and answers one page of them on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);

        void onAdStatusChanged(String channel);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void onDisLikeAdClick(int position, String tags);
    }

    /** Error code of onAdError when the feed cannot be read or parsed. */
    public static final int ERROR_FEED_UNREADABLE = 1;

    private final Context context;
    private final String appId;
    private final CPUAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
    private boolean lpDarkMode;
    private boolean popDialogIfDownloadAd;
    private CPUAdRequest requestParameter;
    private int requestTimeoutMillis = FeedSource.DEFAULT_TIMEOUT_MILLIS;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public void setLpFontSize(CpuLpFontSize fontSize) {
        lpFontSize = fontSize;
    }

    public void setLpDarkMode(boolean darkMode) {
        lpDarkMode = darkMode;
    }

    public void setPopDialogIfDownloadAd(boolean pop) {
        popDialogIfDownloadAd = pop;
    }

    public void setRequestParameter(CPUAdRequest request) {
        requestParameter = request;
    }

    public void setRequestTimeoutMillis(int millis) {
        requestTimeoutMillis = millis;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    /**
     * Pages count from 0: page p holds the channel's items p * pageSize up to (p + 1) * pageSize,
     * in feed order. A page past the end is an empty list. The last argument is accepted and not
     * used here.
     */
    public void loadAd(final int page, final int channelId, boolean option) {
        final int size = pageSize;
        final int timeout = requestTimeoutMillis;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<JSONObject> items = FeedSource.readChannel(channelId, timeout);
                    final List<IBasicCPUData> result = new ArrayList<>();
                    for (int i = Math.max(page, 0) * size; i < items.size() && result.size() < size; i++) {
                        result.add(new FeedCPUData(items.get(i)));
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdLoaded(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdError(String.valueOf(e.getMessage()), ERROR_FEED_UNREADABLE);
                        }
                    });
                }
            }
        }, "news-feed").start();
    }
}
