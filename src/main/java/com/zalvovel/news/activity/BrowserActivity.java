/*
 * Opens a URL passed in the launch intent in an in-app CustomWebView, with a back control, a
 * reload control and a JavaScript bridge that the page sees as "JSInvoker". Back first walks the
 * web history and finishes the screen only when there is nothing left to go back to. onPause and
 * onResume pause and resume the WebView together with its timers, and onDestroy releases it. A
 * WebView failure in any of these is only logged.
 */
package com.zalvovel.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvovel.news.PrivacyPolicyBridge;
import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.view.CustomWebView;
import com.tfn.feed.tenfreshnews.R;

public class BrowserActivity extends BaseActivity {
    /**
     * Intent extra key that carries the URL from openUrl to onCreate.
     */
    private static final String KEY_URL = "key.url";
    protected ImmersionBar mImmersionBar;
    /**
     * Starts empty; onCreate overwrites it with the extra, which is null if the launching intent
     * carries no URL.
     */
    private String mUrl = "";
    private CustomWebView webView = null;

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.n, R.anim.v);
    }

    @Override
    protected boolean onBackKeyDown() {
        // Uses the same rule as the back control below: step back in the page history when
        // possible, otherwise close. It returns true so that BaseActivity skips the default back
        // handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWithDefaultAnim();
        }
        return true;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(KEY_URL);
        }
        setImmersionBar();
        TextView tvTitle = findViewById(R.id.ny);
        findViewById(R.id.fk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishWithDefaultAnim();
                }
            }
        });
        findViewById(R.id.fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        // The bridge is added before loadUrl so that the page can reach "JSInvoker" from its first
        // load.
        webView = findViewById(R.id.ol);
        webView.addJavascriptInterface(new PrivacyPolicyBridge(this, webView), "JSInvoker");
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // The field is set to null after destroy, so the back and reload handlers skip it from
        // then on.
        if (webView != null) {
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                // pauseTimers affects the timers of every WebView in the process, so it stays
                // paired with resumeTimers in onResume.
                webView.onPause();
                webView.pauseTimers();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                webView.onResume();
                webView.resumeTimers();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Same status-bar setup as the about screen: a translucent status bar, light icons, the layout
     * fitting system windows and a fixed bar colour.
     */
    protected void setImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarAlpha(true, 0.2f);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.statusBarColor(R.color.k0);
        mImmersionBar.init();
    }
}
