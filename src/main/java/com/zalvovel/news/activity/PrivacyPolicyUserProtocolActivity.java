/*
 * Shows one of two bundled HTML documents in a CustomWebView and picks which one from an int extra
 * set by the static launchers. onCreate reads the type first, because the title and the URL both
 * depend on it. Before loading, it adds a PrivacyPolicyBridge to the page as "JSInvoker". The
 * activity's pause, resume and destroy calls are passed on to the web view.
 */
package com.zalvovel.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvovel.news.PrivacyPolicyBridge;
import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.view.CustomWebView;
import com.tfn.feed.tenfreshnews.R;

public class PrivacyPolicyUserProtocolActivity extends Activity {

    /**
     * Extra key shared by the two launchers and onCreate.
     */
    private static final String KEY_TYPE = "key.type";
    private static final int TYPE_PRIVACYPOLICY = 1;
    private static final int TYPE_USERPROTOCOL = 2;

    /**
     * Maps type to an asset URL; onCreate only stores the values the launchers send or the privacy
     * default.
     */
    private String getUrl() {
        String url = "";
        switch (type) {
            case TYPE_PRIVACYPOLICY:
                url = "file:///android_asset/set/privacy_policy.html";
                break;
            case TYPE_USERPROTOCOL:
                url = "file:///android_asset/set/user_protocol.html";
                break;
        }
        return url;
    }

    public static void showUserProtocol(Activity activity) {
        Intent intent = new Intent(activity, PrivacyPolicyUserProtocolActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_USERPROTOCOL);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.n,R.anim.v);
    }

    public static void showPrivacy(Activity activity) {
        Intent intent = new Intent(activity, PrivacyPolicyUserProtocolActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_PRIVACYPOLICY);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.n,R.anim.v);
    }

    /**
     * finish comes first, then the exit transition override for this close.
     */
    public void finishWithDefaultAnim() {
        finish();
        overridePendingTransition(R.anim.v, R.anim.q);
    }

    /**
     * Not an override, since the class extends Activity directly; onKeyDown calls it for the back
     * key.
     */
    protected boolean onBackKeyDown() {
        finishWithDefaultAnim();
        return true;
    }


    protected ImmersionBar mImmersionBar;

    protected void setImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarAlpha(true, 0.2f);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.statusBarColor(R.color.k0);//state bar背景
        mImmersionBar.init();
    }

    /**
     * Kept as the privacy policy when the activity starts without an intent.
     */
    private int type = TYPE_PRIVACYPOLICY;

    /**
     * Set to null after a successful destroy, so the reload button and lifecycle hooks then skip
     * it.
     */
    private CustomWebView webView = null;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        if (getIntent() != null) {
            // getIntExtra returns the default when the extra is absent, so a bare intent shows the
            // privacy policy.
            type = getIntent().getIntExtra(KEY_TYPE, TYPE_PRIVACYPOLICY);
        }
        setImmersionBar();
        TextView title = findViewById(R.id.ny);
        // Only the user protocol changes the title; the privacy policy keeps the layout's own
        // title text.
        if (type == TYPE_USERPROTOCOL) {
            title.setText(getString(R.string.d7));
        }
        findViewById(R.id.fk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithDefaultAnim();
            }
        });
        findViewById(R.id.fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        webView = findViewById(R.id.ol);
        // Added before loadUrl, because a JavaScript interface is only visible to pages loaded
        // after it is added.
        webView.addJavascriptInterface(new PrivacyPolicyBridge(this, webView), "JSInvoker");
        // Setting a WebViewClient keeps link navigation inside this view instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (webView != null) {
            try {
                // If destroy throws, the exception is printed and webView keeps its reference.
                webView.destroy();
                webView = null;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackKeyDown; every other key, or a back press it declines, goes to
        // Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackKeyDown()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                webView.onResume();
                // Timers are global to all WebViews in the process, so they are resumed here to
                // match the pauseTimers call in onPause.
                webView.resumeTimers();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                webView.onPause();
                webView.pauseTimers();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
