/*
 * Error placeholder that inflates its own layout into this LinearLayout and shows either a
 * network-error look or a no-data look, each of which sets an image, a message and a retry label.
 * The look chosen is kept in style so callers can ask which one is up. Retry taps reach the caller
 * in one of two ways: through a RefreshListener, which setListener routes through this view's
 * onClick, or through a raw listener from setRetryOnClickListener. Whichever of these was set last
 * wins.
 */
package com.zalvovel.news.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovel.news.utils.DisplayUtil;
import com.tfn.feed.tenfreshnews.R;

public class FailedView extends LinearLayout implements View.OnClickListener {
    /**
     * Codes kept in style and returned by getStyle.
     */
    public static final int STYLE_NO_CHANNEL_DATA = 1;
    public static final int STYLE_NETWORK_ERROR = 2;
    public static final int STYLE_NO_CITY_CHANNEL_DATA = 4;

    private LinearLayout mRootView;
    private TextView mTvError;
    private ImageView mIvError;
    private TextView mTvRefresh;
    private TextView mTvCheckHint;
    /**
     * Starts as STYLE_NO_CHANNEL_DATA even before setNoDataErrorStyle is called.
     */
    private int style = STYLE_NO_CHANNEL_DATA;

    private RefreshListener failedListener;

    public FailedView(Context context) {
        super(context);
        initView(context);
    }

    public FailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FailedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout as children of this view. Each id looked up below must
        // exist in it, or the setters later fail on a null view.
        LayoutInflater.from(context).inflate(R.layout.cx, this, true);
        mRootView = (LinearLayout) findViewById(R.id.gr);
        mTvError = (TextView) findViewById(R.id.nd);
        mTvRefresh = (TextView) findViewById(R.id.dn);
        mIvError = (ImageView) findViewById(R.id.fl);
        mTvCheckHint = (TextView) findViewById(R.id.nc);
        // The empty listener makes the hint clickable, so taps on it are used up there and don't
        // reach views behind it.
        mTvCheckHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs whatever listener the retry text has at the time, as if it were tapped.
     */
    public void doRefreshClick() {
        if (mTvRefresh != null)
            mTvRefresh.performClick();
    }

    public int getStyle() {
        return style;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Only reached after setListener has registered this view on the retry text.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.dn) {
            if (failedListener != null) {
                failedListener.onRefresh();
            }
        }
    }

    public void setErrorTxt(@StringRes int resId) {
        mTvError.setText(resId);
    }

    /**
     * Replaces any listener set through setRetryOnClickListener, and the other way round.
     */
    public void setListener(RefreshListener failedListener) {
        this.failedListener = failedListener;
        mTvRefresh.setOnClickListener(this);
    }

    public void setNetErrorStyle() {
        style = STYLE_NETWORK_ERROR;
        mIvError.setImageResource(R.drawable.ew);
        mTvError.setText(getContext().getString(R.string.bi));
        mTvRefresh.setText(getContext().getString(R.string.bz));
        mTvCheckHint.setVisibility(View.GONE);
    }

    public void setNoDataErrorStyle() {
        style = STYLE_NO_CHANNEL_DATA;
        mIvError.setImageResource(R.drawable.ex);
        mTvError.setText(getContext().getString(R.string.be));
        mTvRefresh.setText(getContext().getString(R.string.bz));
        mTvCheckHint.setVisibility(View.GONE);
    }

    public void setRetryOnClickListener(OnClickListener onClickListener) {
        mTvRefresh.setOnClickListener(onClickListener);
    }

    /**
     * Puts the content 66dp below the top and centres it horizontally.
     */
    public void setSmallTopPadding66() {
        mRootView.setPadding(0, DisplayUtil.dpToPx(66.0F), 0, 0);
        mRootView.setGravity(Gravity.CENTER_HORIZONTAL );
    }

    public interface RefreshListener {
        public void onRefresh();
    }
}
