// Stand-in for the Baidu content SDK's web feed view: a WebView that shows one channel's items
// from the feed that FeedSource names as a plain list page (title, source, link).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app id is ignored, and no ad or content service is contacted, unlike the SDK. The page is
 * local HTML built from the feed items, and the click and impression callbacks are raised from
 * those items.
 */
public class CpuAdView extends FrameLayout {

    public interface CpuAdViewInternalStatusListener {
        void onContentImpression(String impressionContentNums);

        void onAdImpression(String impressionAdNums);

        void onAdClick();

        void onContentClick();

        void loadDataError(String message);
    }

    private final int channelId;
    private final CPUWebAdRequestParam param;
    private final CpuAdViewInternalStatusListener listener;
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> contentUrls = new HashSet<>();
    private final Set<String> adUrls = new HashSet<>();

    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.channelId = channelId;
        this.param = param;
        this.listener = listener;
        webView = new WebView(context);
        webView.getSettings().setTextZoom(textZoom(param.lpFontSize));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (adUrls.contains(url)) {
                    CpuAdView.this.listener.onAdClick();
                } else if (contentUrls.contains(url)) {
                    CpuAdView.this.listener.onContentClick();
                }
                return false;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads the feed in the background, then shows the channel's items. Reports the number of
     * news and of ad items shown, or loadDataError when the feed cannot be read.
     */
    public void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<JSONObject> items = FeedSource.readChannel(channelId,
                            FeedSource.DEFAULT_TIMEOUT_MILLIS);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            show(items);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.loadDataError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "news-feed-web").start();
    }

    private void show(List<JSONObject> items) {
        String background = param.lpDarkMode ? "#1e1e1e" : "#ffffff";
        String text = param.lpDarkMode ? "#dddddd" : "#222222";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>"
                + "body{margin:0;font-family:sans-serif;background:" + background + ";color:" + text + "}"
                + "a{display:block;padding:12px 16px;border-bottom:1px solid rgba(128,128,128,.3);color:inherit;"
                + "text-decoration:none}.t{font-size:17px}.s{font-size:12px;color:#999;margin-top:6px}"
                + "</style></head><body>");
        int contents = 0;
        int ads = 0;
        for (JSONObject item : items) {
            boolean ad = "ad".equals(item.optString("type"));
            String url = item.optString("contentClickUrl");
            (ad ? adUrls : contentUrls).add(url);
            if (ad) {
                ads++;
            } else {
                contents++;
            }
            html.append("<a href=\"").append(TextUtils.htmlEncode(url)).append("\"><div class=\"t\">")
                    .append(TextUtils.htmlEncode(item.optString("title")))
                    .append("</div><div class=\"s\">").append(ad ? "广告 " : "")
                    .append(TextUtils.htmlEncode(item.optString("author"))).append("</div></a>");
        }
        html.append("</body></html>");
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
        if (contents > 0) {
            listener.onContentImpression(String.valueOf(contents));
        }
        if (ads > 0) {
            listener.onAdImpression(String.valueOf(ads));
        }
    }

    private static int textZoom(CpuLpFontSize size) {
        switch (size == null ? CpuLpFontSize.REGULAR : size) {
            case SMALL:
                return 85;
            case LARGE:
                return 115;
            case EXTRA_LARGE:
                return 130;
            case XX_LARGE:
                return 150;
            default:
                return 100;
        }
    }

    /**
     * Fills the space it is offered, as a page does, even when added with wrap_content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec));
    }

    private static int fill(int measureSpec) {
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.AT_MOST) {
            return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec), MeasureSpec.EXACTLY);
        }
        return measureSpec;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    /**
     * Goes back in the page history when it can; true when it did.
     */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
