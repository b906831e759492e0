package com.zalvovel.news.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets up an activity's status bar and navigation bar. The setters only record the choices;
 * init() applies them to the window. The content is laid out under the status bar, and
 * fitsSystemWindows(true) pads the layout's root view below it.
 */
public class ImmersionBar {

    private Activity mActivity;
    private Window mWindow;

    private int mStatusBarColor = Color.TRANSPARENT;
    /** How much black is laid over the status bar colour, 0 to 1. */
    private float mStatusBarAlpha = 0f;
    private boolean mDarkFont = false;
    /** Black laid over the status bar colour where dark status bar icons are not supported. */
    private float mDarkFontAlpha = 0f;
    private boolean mFitsSystemWindowsSet = false;
    private boolean mFitsSystemWindows = false;
    private boolean mTransparentNavigationBar = false;
    private boolean mNavigationBarEnable = true;
    private boolean mFullScreen = false;
    private boolean mKeyboardEnable = false;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;
    private View mKeyboardWatchedView;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Whether the layout's root view is padded to keep clear of the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindowsSet = true;
        mFitsSystemWindows = fits;
        return this;
    }

    /** When enabled, black at the given alpha is laid over the status bar colour. */
    public ImmersionBar statusBarAlpha(boolean enable, float alpha) {
        mStatusBarAlpha = enable ? alpha : 0f;
        return this;
    }

    /** Dark status bar icons and text, for a light status bar. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        return statusBarDarkFont(darkFont, 0f);
    }

    /**
     * Dark status bar icons and text; where the system cannot draw them dark, the status bar is
     * darkened by the given alpha instead so that its light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        mDarkFont = darkFont;
        mDarkFontAlpha = darkFont ? alpha : 0f;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mStatusBarAlpha = 0f;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        mTransparentNavigationBar = true;
        return this;
    }

    /** With false, the navigation bar is left as the theme has it. */
    public ImmersionBar navigationBarEnable(boolean enable) {
        mNavigationBarEnable = enable;
        return this;
    }

    /** Whether the content is also laid out under the navigation bar. */
    public ImmersionBar fullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        return this;
    }

    /** Whether the content is kept clear of the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        if (mWindow == null) {
            return;
        }
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            float alpha = mStatusBarAlpha;
            if (mDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alpha = Math.max(alpha, mDarkFontAlpha);
            }
            mWindow.setStatusBarColor(ColorUtils.blendARGB(mStatusBarColor, Color.BLACK, alpha));
            if (mNavigationBarEnable && mTransparentNavigationBar) {
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                mWindow.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mNavigationBarEnable && mFullScreen) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        mWindow.getDecorView().setSystemUiVisibility(uiFlags);

        ViewGroup content = mWindow.getDecorView().findViewById(android.R.id.content);
        if (mFitsSystemWindowsSet && content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(mFitsSystemWindows);
            root.requestApplyInsets();
        }
        if (mKeyboardEnable && mKeyboardListener == null && content != null) {
            watchKeyboard(content);
        }
    }

    /**
     * Pads the bottom of the content by however much of it the keyboard covers. The content lies
     * under the status bar, so the window's own resizing does not do this.
     */
    private void watchKeyboard(final ViewGroup content) {
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                int covered = Math.max(0, location[1] + content.getHeight() - visible.bottom);
                if (content.getPaddingBottom() != covered) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                            content.getPaddingRight(), covered);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
        mKeyboardWatchedView = content;
    }

    /** Stops watching the keyboard and lets go of the activity. */
    public void destroy() {
        if (mKeyboardListener != null) {
            mKeyboardWatchedView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
            mKeyboardListener = null;
            mKeyboardWatchedView = null;
        }
        mActivity = null;
        mWindow = null;
    }
}
