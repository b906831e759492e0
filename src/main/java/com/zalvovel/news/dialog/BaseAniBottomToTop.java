/*
 * Base for dialogs placed at one screen edge, the bottom by default, that span the full screen
 * width and play a window animation taken from a style. The constructors store the gravity and
 * allow cancelling with an outside touch. onCreate applies the gravity, width and animation to the
 * window after the superclass has run.
 */
package com.zalvovel.news.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zalvovel.news.utils.DisplayUtil;
import com.tfn.feed.tenfreshnews.R;

public abstract class BaseAniBottomToTop extends BaseDialog {
    private int mGravity;

    public BaseAniBottomToTop(@NonNull Context context) {
        this(context, Gravity.BOTTOM);
    }

    public BaseAniBottomToTop(@NonNull Context context, int gravity) {
        super(context, R.style.na);
        setCanceledOnTouchOutside(true);
        this.mGravity = gravity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(mGravity);
        // This width change reaches the window only through the setAttributes call below.
        attributes.width = (int) DisplayUtil.getScreenWidth();
        window.setWindowAnimations(R.style.h);

        window.setAttributes(attributes);
    }


}
