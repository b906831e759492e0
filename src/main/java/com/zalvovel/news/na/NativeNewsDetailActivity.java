/*
 * Shows one news page in a WebView and tracks how long it is read. startActivity puts the URL,
 * channel name and news type into the Intent, and onCreate reads them back with the same keys. The
 * page and an error view take turns being visible, driven by network checks and load errors;
 * isNetWorkBad records a failed load so the next refresh starts over with loadUrl instead of
 * reload. A ReadingTimer starts in onCreate, pauses and resumes with the lifecycle, and is stopped
 * in onDestroy, where the reading time is reported. Back handling walks the WebView history before
 * closing, and the close button appears only when there is history.
 */
package com.zalvovel.news.na;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalvovel.news.PrivacyPolicyBridge;
import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.activity.BaseActivity;
import com.zalvovel.news.dialog.ShareDialog;
import com.zalvovel.news.dialog.ShareUtils;
import com.zalvovel.news.font.FontScaleHelper;
import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.utils.ClipboardUtils;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.utils.NetworkUtils;
import com.zalvovel.news.utils.ReadingTimer;
import com.zalvovel.news.utils.ToastUtils;
import com.zalvovel.news.view.CustomWebView;
import com.zalvovel.news.view.FailedView;
import com.zalvovel.news.view.ProgressBarView;
import com.tfn.feed.tenfreshnews.R;

import java.util.HashMap;

public class NativeNewsDetailActivity extends BaseActivity {
    /**
     * Extra keys shared by startActivity and onCreate; changing one side alone loses the values.
     */
    private static final String KEY_URL = "key.url";
    private static final String KEY_CHANNEL_NAME = "key.channel.name";
    private static final String KEY_NEWS_TYPE = "key.news.type";
    protected ImmersionBar mImmersionBar;
    private CustomWebView webView = null;
    private String mChannelName = "";
    private String mUrl = "";
    private String mNewsType = "";
    private ProgressBarView mProgressBar;
    private ImageView closeIv;
    private FailedView netError;
    private ReadingTimer mReadingTimer;

    /**
     * Set when a load fails or the device starts offline; onRefresh clears it after reloading with
     * loadUrl.
     */
    private boolean isNetWorkBad = false;
    private boolean isUrlComplete = false;
    private boolean mRefreshRefuseFlag;

    /**
     * Called on page start, page finish and title receipt, so the button follows history as the
     * user navigates; on the first page, back already closes the screen.
     */
    private void checkShowCloseBtn() {
        if (closeIv == null)
            return;
        if (webView != null && webView.canGoBack()) closeIv.setVisibility(View.VISIBLE);
        else closeIv.setVisibility(View.GONE);
    }

    private void onMoreClick() {
        Dialog shareDialog = new ShareDialog(this, new ShareDialog.OnShareItemClickListener() {

            @Override
            protected void onShareItemClick(ShareDialog dialog, String tag) {
                // webView is null after onDestroy, so a late tap on a dialog item does nothing.
                if (webView == null) {
                    return;
                }

                try {
                    if (ShareDialog.TYPE_COPYLINK.equals(tag)) {
                        ClipboardUtils.copyToClipboard(NativeNewsDetailActivity.this, webView.getUrl());
                    } else if ("微信".equals(tag)) {
                        // Shared text is the page title, a newline, then the current URL, which
                        // can differ from mUrl after in-page navigation.
                        String shareContent = webView.getTitle() + "\n" + webView.getUrl();
                        ShareUtils.shareToWeChat(NativeNewsDetailActivity.this, shareContent);
                    } else if ("朋友圈".equals(tag)) {
                        String shareContent = webView.getTitle() + "\n" + webView.getUrl();
                        ShareUtils.shareToMoments(NativeNewsDetailActivity.this, shareContent, webView);
                    } else if ("QQ".equals(tag)) {
                        String shareContent = webView.getTitle() + "\n" + webView.getUrl();
                        ShareUtils.shareToQq(NativeNewsDetailActivity.this, shareContent);
                    } else if ("更多".equals(tag)) {
                        ShareUtils.shareMore(NativeNewsDetailActivity.this, webView);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            protected void onRefreshClick(ShareDialog dialog) {
                NativeNewsDetailActivity.this.onRefresh();
            }

            @Override
            protected void onFontScaleClick(ShareDialog dialog) {
                FontScaleHelper.showDialog(NativeNewsDetailActivity.this);
            }
        });

        try {
            // The dialog is shown only while the activity is alive; the try block catches any
            // remaining failure of show().
            if (!isFinishing() && !isDestroyed()) {
                shareDialog.show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Offline: only a toast, and the page is left as is. Online with a URL: after a failed load,
     * the original address is loaded again from scratch and the page made visible; otherwise the
     * current page is reloaded. The error view is hidden in both cases.
     */
    private void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (!isFinishOrDestroy()) {
                ToastUtils.showToastById(this, R.string.bj);
            }
        } else {
            try {
                if (webView != null && !"".equals(mUrl)) {
                    if (isNetWorkBad) {
                        webView.loadUrl(mUrl);
                        webView.setVisibility(View.VISIBLE);
                        isNetWorkBad = false;
                    } else {
                        webView.reload();
                    }
                    netError.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * overridePendingTransition right after startActivity applies the enter/exit animations to
     * this transition.
     */
    public static void startActivity(Activity activity, String channelName, String newsType, String url) {
        Intent intent = new Intent(activity, NativeNewsDetailActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_CHANNEL_NAME, channelName);
        intent.putExtra(KEY_NEWS_TYPE, newsType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.n, R.anim.v);
    }

    /**
     * Returns true so the base class treats back as handled: history first, then finish.
     */
    @Override
    protected boolean onBackKeyDown() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWithDefaultAnim();
        }

        return true;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        // getStringExtra returns null for a missing extra, replacing the empty defaults with null.
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(KEY_URL);
            mChannelName = getIntent().getStringExtra(KEY_CHANNEL_NAME);
            mNewsType = getIntent().getStringExtra(KEY_NEWS_TYPE);
        }

        // Status bar setup comes right after setContentView, before the views are looked up.
        setImmersionBar();

        // Timing starts at creation; onPause and onResume keep background time out of the total.
        mReadingTimer = ReadingTimer.start();

        mProgressBar = new ProgressBarView(this, R.id.j1, R.id.j0);
        closeIv = findViewById(R.id.g9);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithDefaultAnim();
            }
        });
        View backTv = findViewById(R.id.fk);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishWithDefaultAnim();
                }
            }
        });

        View moreTv = findViewById(R.id.fq);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick();
            }
        });
        webView = findViewById(R.id.ol);
        // Page scripts reach the PrivacyPolicyBridge under the name JSInvoker.
        webView.addJavascriptInterface(new PrivacyPolicyBridge(this, webView), "JSInvoker");
        webView.setWebViewClient(new CustomWebView.BaseWebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (Logger.enabled) {
                    Logger.debug("Tiger", "errorCode : " + errorCode);
                    Logger.debug("Tiger", "description : " + description);
                    Logger.debug("Tiger", "failingUrl : " + failingUrl);
                }

                mProgressBar.hide();
                webView.setVisibility(View.INVISIBLE);
                netError.setVisibility(View.VISIBLE);
                isNetWorkBad = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isUrlComplete = true;
                checkShowCloseBtn();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                checkShowCloseBtn();
            }
        });
        webView.setWebChromeClient(new CustomWebView.ChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.updateProgress(newProgress, view.getUrl());
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                checkShowCloseBtn();
            }
        });
        // Loading starts before netError is looked up; WebView callbacks run later on the main
        // thread, after onCreate has assigned it.
        webView.loadUrl(mUrl);

        netError = findViewById(R.id.dr);
        netError.setErrorTxt(R.string.bd);
        // The error view's retry always loads the original URL with loadUrl, unlike onRefresh
        // which may call reload.
        netError.setListener(new FailedView.RefreshListener() {

            @Override
            public void onRefresh() {
                if (!NetworkUtils.isNetworkAvailable(NativeNewsDetailActivity.this)) {
                    if (!isFinishOrDestroy()) {
                        ToastUtils.showToastById(NativeNewsDetailActivity.this, R.string.bj);
                    }
                } else {
                    if (webView != null && !"".equals(mUrl)) {
                        webView.loadUrl(mUrl);
                    }
                    webView.setVisibility(View.VISIBLE);
                    netError.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Initial visibility comes from a network check at creation; offline also sets
        // isNetWorkBad so a later refresh calls loadUrl.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            netError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
            isNetWorkBad = true;
        } else {
            netError.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled so later callbacks and dialog handlers see null and
        // skip their work.
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();  //解绑
        }
        if (webView != null) {
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (mReadingTimer != null) {
            // stop() gives the total after pauses. The "time" field uses integer division by 1000,
            // so 65400 becomes "65", while the undivided value is passed as the event value.
            long readingTime = mReadingTimer.stop();
            if (Logger.enabled) {
                Logger.debug("Tiger", "readingTime : " + readingTime + ", " + String.valueOf(readingTime / 1000));
            }

            HashMap<String, String> param = new HashMap<>();
            param.put("channelName", mChannelName);
            param.put("type", mNewsType);
            param.put("time", String.valueOf(readingTime / 1000));
            StatisticsHelper.trackEventWithValue("news_detail_read_time", param, readingTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                webView.onPause();
                // pauseTimers applies to all WebViews in the process, and onResume undoes it with
                // resumeTimers.
                webView.pauseTimers();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (mReadingTimer != null) {
            mReadingTimer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                webView.onResume();
                webView.resumeTimers();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (mReadingTimer != null) {
            mReadingTimer.resume();
        }

        // The page-view event is sent on every resume, including each return from the background,
        // not only on first display.
        HashMap<String, String> param = new HashMap<>();
        param.put("channelName", mChannelName);
        param.put("type", mNewsType);
        StatisticsHelper.trackEventWithMap("news_detail_pv", param);
    }

    /**
     * 设置状态栏颜色
     */
    protected void setImmersionBar() {
        // The ImmersionBar is created once and reused; onDestroy releases it.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.navigationBarEnable(false);
        mImmersionBar.statusBarColor(R.color.k0);
        mImmersionBar.init();
    }
}
