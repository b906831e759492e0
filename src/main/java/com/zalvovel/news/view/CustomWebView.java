/*
 * Sets up a WebView for in-app pages and provides two client classes for it. When the view is
 * built outside the layout editor, initializeOptions turns on JavaScript, DOM storage and cookies
 * (third-party ones included), fixes the page scale with zoom off, applies the app's text zoom and
 * removes three named JavaScript interfaces. While the view is attached to a window it is
 * registered on the default EventBus, so each FontSizeChangeEvent re-reads the text zoom from
 * FontScaleHelper. ChromeClient sends geolocation and camera requests through an OK/cancel dialog,
 * passes JavaScript dialogs to JsDialogHelper except for two intercepted prompt messages, and
 * hands file choosing to its BaseActivity.
 */
package com.zalvovel.news.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvovel.news.activity.BaseActivity;
import com.zalvovel.news.font.FontScaleHelper;
import com.zalvovel.news.font.FontSizeChangeEvent;
import com.zalvovel.news.utils.Logger;
import com.tfn.feed.tenfreshnews.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomWebView extends WebView {
    /**
     * Tag for ChromeClient's debug log lines.
     */
    private static String TAG = "CustomWebView";

    /**
     * Base page client that turns down any page with a certificate error: cancelling the handler
     * stops the load instead of going on. Subclasses keep this behaviour unless they override
     * onReceivedSslError.
     */
    public abstract static class BaseWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * A deferred step run by a dialog button; ChromeClient wraps each permission grant and denial
     * in one.
     */
    interface Action {
        void execute();
    }

    /**
     * The BaseActivity is the context for every dialog shown here and receives every file chooser
     * request.
     */
    public static class ChromeClient extends WebChromeClient {
        protected BaseActivity activity;

        public ChromeClient(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * Asks the user whether the origin may have what the message names: OK runs the callback,
         * cancel runs the denial.
         */
        private void runCallback(String origin, int message, final CustomWebView.Action callback,
                                 final CustomWebView.Action denial) {
            // With a null callback no dialog is shown and neither action runs, so the request gets
            // no answer.
            if (callback != null) {
                // One listener serves both buttons, and the button id picks which action runs.
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        (which == DialogInterface.BUTTON_POSITIVE ? callback : denial).execute();
                    }
                };
                // The dialog can't be cancelled, so back presses and outside taps don't dismiss it
                // without an answer. The message resource is formatted with the origin as its
                // argument.
                new AlertDialog.Builder(activity).setTitle(R.string.d4)
                        .setMessage(activity.getString(message, origin)).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, answer)
                        .setNegativeButton(android.R.string.cancel, answer).show();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The final false on each invoke means the answer isn't retained, so the origin is
            // asked again on its next request.
            runCallback(origin, R.string.d5, new CustomWebView.Action() {
                @Override
                public void execute() {
                    callback.invoke(origin, true, false);
                }
            }, new CustomWebView.Action() {
                @Override
                public void execute() {
                    callback.invoke(origin, false, false);
                }
            });
        }

        /**
         * Alert, confirm and prompt dialogs are drawn by JsDialogHelper. Its boolean tells WebView
         * whether the dialog was handled here.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return JsDialogHelper.showAlert(activity, view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return JsDialogHelper.showConfirm(activity, view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // A prompt whose message contains "setEnhance" is cancelled and nothing is shown.
            if (message.contains("setEnhance")) {
                result.cancel();
                return true;
            } else if (message.contains("speak")) {
                view.loadUrl("javascript:bobaoCallback(1)");
                result.confirm();
                return true;
            }
            // Every other prompt becomes a real dialog.
            return JsDialogHelper.showPrompt(activity, view, url, message, defaultValue, result);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            if (Logger.enabled) {
                Logger.debug(TAG, "onPermissionRequest.");
            }
            // Only a request that includes video capture is answered, and then only video capture
            // is granted, even when other resources were asked for too. A request without it is
            // neither granted nor denied. Any exception is printed and swallowed.
            try {
                String[] r = request.getResources();
                for (String resource : r) {
                    if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        runCallback(String.valueOf(request.getOrigin()), R.string.d6, new CustomWebView.Action() {
                            @Override
                            public void execute() {
                                request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                            }
                        }, new CustomWebView.Action() {
                            @Override
                            public void execute() {
                                request.deny();
                            }
                        });
                        // Stopping at the first match keeps it to one dialog per request.
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
            if (Logger.enabled) {
                Logger.debug(TAG, "onPermissionRequestCanceled.");
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
            try {
                ValueCallback<Uri> singleCallback = new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        if (value != null) {
                            Uri[] uris = {value};
                            callback.onReceiveValue(uris);
                        } else {
                            callback.onReceiveValue(null);
                        }
                    }
                };
                if (Logger.enabled) {
                    Logger.debug(TAG, "onShowFileChooser fileChooserParams : " + fileChooserParams.getAcceptTypes());
                }
                String acceptType = "*/*";
                if (fileChooserParams != null) {
                    String[] typeArray = fileChooserParams.getAcceptTypes();
                    if (typeArray != null && typeArray.length > 0) {
                        acceptType = typeArray[0];
                    }
                }
                openChooser(singleCallback, acceptType);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Takes the same single-Uri path as onShowFileChooser; the capture argument is ignored.
         */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            openChooser(callback, acceptType);
        }

        /**
         * The activity shows the chooser and is expected to answer through the callback.
         */
        public void openChooser(ValueCallback<Uri> callback, String acceptType) {
            activity.handleOpenFileChooserEvent(callback, acceptType);
        }
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    /**
     * Runs from the constructor, so a subclass override runs before that subclass's own fields are
     * set. All steps share one try block, so an exception skips every later setting, the text zoom
     * and the interface removal included.
     */
    protected void initializeOptions(WebSettings settings) {
        try {
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSaveFormData(true);
            // With multiple windows unsupported, links that ask for a new window load in this same
            // view.
            settings.setSupportMultipleWindows(false);

            // Cookie acceptance is process-wide through the CookieManager singleton. Third-party
            // acceptance is set per view and only exists from Lollipop.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(this, true);
            }

            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);

            this.setLongClickable(true);
            this.setScrollbarFadingEnabled(true);
            this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            this.setDrawingCacheEnabled(true);
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            // From Lollipop, http resources are blocked on https pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // Sets the first text zoom here; later changes come through onEventMainThread.
            updateFontScale(settings);
            safety();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches these interface names from the page, so scripts can't call objects registered under
     * them.
     */
    private void safety() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow. EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The isRegistered check keeps a detach without an earlier registration from throwing.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(FontSizeChangeEvent event) {
        updateFontScale(getSettings());
    }

    /**
     * Null settings are ignored. The percent goes straight to setTextZoom, where 100 is normal
     * size, so 120 draws text 20% larger.
     */
    private void updateFontScale(WebSettings webSettings) {
        if (webSettings == null) {
            return;
        }
        int scalePercent = FontScaleHelper.getScalePercent();
        webSettings.setTextZoom(scalePercent);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Settings are skipped in the layout editor preview.
        if (!isInEditMode()) {
            WebSettings settings = getSettings();
            initializeOptions(settings);
        }
    }
}
