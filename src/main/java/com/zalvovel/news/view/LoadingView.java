/*
 * Loading placeholder that fills itself with an inflated layout. Each constructor inflates the
 * layout without a parent and adds it with fill-parent params. If inflation throws, the error is
 * printed and the view stays empty.
 */
package com.zalvovel.news.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tfn.feed.tenfreshnews.R;

public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        try {
            // A null root drops the inflated layout's own root layout params, so explicit ones are
            // given to addView.
            view = inflater.inflate(R.layout.cw, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view != null) {
            this.addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        }

    }
}
