package com.zalvovel.news;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object the web pages reach as "JSInvoker". No page or caller uses any method of it yet.
 */
public class PrivacyPolicyBridge {

    private final Activity mActivity;
    private final WebView mWebView;

    public PrivacyPolicyBridge(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }
}
