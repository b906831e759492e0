/*
 * Shows one news channel as a CpuAdView inside mContent and reports its impressions and clicks to
 * StatisticsHelper. Built views are cached in static maps keyed by channel id, together with the
 * font size each was requested with, so a later fragment for the same channel reuses the view
 * instead of requesting again. When FontScaleHelper's current size differs from the cached one,
 * the entries are dropped and a new view is built. sShowingFragmentMap holds the latest fragment
 * showing each channel, and the view's listener updates that fragment's loading and failed views.
 * onCreateView runs initView, initData, showCpuView and genCpuAdView in that order; page
 * selection, font events and the failed view's refresh re-enter the same path.
 */
package com.zalvovel.news.frag;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.zalvovel.news.IdentityManager;
import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.activity.MainActivity;
import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.font.FontScaleHelper;
import com.zalvovel.news.font.FontSizeChangeEvent;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.utils.NetworkUtils;
import com.zalvovel.news.utils.SpeedLevelUtils;
import com.zalvovel.news.utils.ToastUtils;
import com.zalvovel.news.utils.ViewUtils;
import com.zalvovel.news.view.FailedView;
import com.zalvovel.news.view.LoadingView;
import com.tfn.feed.tenfreshnews.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class H5NewsFragment extends TopicChildFragment {
    private View layoutView;
    private LoadingView loadingView;
    private FailedView failedView;
    private MainActivity mActivity;

    /**
     * Filled from the arguments in onCreate; most methods read its id, so instances must come from
     * newInstance.
     */
    public ChannelItem mChannelEntity = null;
    private static final String KEY_CHANNELENTITY = "key.channelEntity";

    /**
     * The view currently placed in mContent; it receives resume, pause and back-key calls.
     */
    private CpuAdView mCpuView;

    private boolean isDarkMode = false;//是否为夜间模式
    /**
     * Font size this fragment's view was requested with, or the channel's cached size once
     * isFontSizeChanged has read it.
     */
    private CpuLpFontSize mCpuLpFontSize;//联盟字体大小

    private RelativeLayout mContent;

    /**
     * Static, so the entries are shared by every instance and outlive each fragment; only clear()
     * empties them.
     */
    public static HashMap<Integer, CpuAdView> sCpuAdViewMap = new HashMap<>();
    public static HashMap<Integer, CpuLpFontSize> sCpuLpFontSizeMap = new HashMap<>();
    /**
     * The fragment that shows each channel's view now. A reused view was built by an earlier
     * fragment, so its callbacks update the loading and failed views of this one.
     */
    private static HashMap<Integer, H5NewsFragment> sShowingFragmentMap = new HashMap<>();

    /**
     * Drops every cached view, font size and showing fragment, so the next showCpuView for any
     * channel builds and requests a new view.
     */
    public static synchronized void clear() {
        synchronized (sCpuAdViewMap) {
            sCpuAdViewMap.clear();
        }
        sShowingFragmentMap.clear();
        synchronized (sCpuLpFontSizeMap) {
            sCpuLpFontSizeMap.clear();
        }
    }

    private CpuAdView genCpuAdView() {
        // Removing both entries makes the containsKey check below fail, so a view is rebuilt with
        // the current font size.
        if (isFontSizeChanged()) {
            sCpuAdViewMap.remove(mChannelEntity.getId());
            sCpuLpFontSizeMap.remove(mChannelEntity.getId());
        }
        if (sCpuAdViewMap.containsKey(mChannelEntity.getId())) {
            CpuAdView cpuAd = sCpuAdViewMap.get(mChannelEntity.getId());
            // A cached view may still sit in an earlier fragment's layout, and a view with a
            // parent cannot be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) cpuAd.getParent();
            if (null != parent) {
                parent.removeView(cpuAd);
            }
            return cpuAd;
        }
        // Only a fresh request shows the loading view; a reused view appears at once.
        loadingView.setVisibility(View.VISIBLE);
        //字体大小
        mCpuLpFontSize = FontScaleHelper.getCpuFontSize();
        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(mCpuLpFontSize)
                .setLpDarkMode(isDarkMode)
                .setCustomUserId(IdentityManager.getUserId())
                .build();
        CpuAdView cpuAd = new CpuAdView(mActivity, "YOUR_CPU_APP_ID", mChannelEntity.getId(),
                adRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void onContentImpression(String s) {
                // The listener belongs to the fragment that built the view, so it goes through
                // showing(). For example, if A built channel 5's view and B now reuses it, B's
                // loading and failed views are the ones changed.
                showing().loadingView.setVisibility(View.GONE);
                showing().failedView.setVisibility(View.GONE);
                Logger.debug(TAG, "impressionContentNums =  " + s);
            }

            @Override
            public void onAdImpression(String s) {
                Logger.debug(TAG, "impressionAdNums =  " + s);
                if (null != mChannelEntity) {
                    StatisticsHelper.trackEventWithLabel("news_list_ad_pv", mChannelEntity.getName());
                }
            }

            //用户点击了联盟广告
            @Override
            public void onAdClick() {
                Logger.debug(TAG, "onAdClick: ");
                if (null != mChannelEntity) {
                    StatisticsHelper.trackEventWithLabel("news_list_ad_click", mChannelEntity.getName());
                }
            }

            //用户点击了联盟新闻
            @Override
            public void onContentClick() {
                Logger.debug(TAG, "onContentClick: ");
                if (null != mChannelEntity) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("channelName", mChannelEntity.getName());
                    StatisticsHelper.trackEventWithMap("news_list_item_click", map);
                }
            }

            // 当加载数据失败调用
            @Override
            public void loadDataError(String errmessage) {
                Logger.debug(TAG, "loadDataError: " + errmessage);
                // Dropping the cached view makes the next showCpuView or refresh request again
                // instead of reusing the failed one.
                if (sCpuAdViewMap.containsKey(mChannelEntity.getId())) {
                    sCpuAdViewMap.remove(mChannelEntity.getId());
                }
                showing().loadingView.setVisibility(View.GONE);
                showing().failedView.setVisibility(View.VISIBLE);
            }
        });
        cpuAd.requestData();
        // Hides this fragment's loading view after a speed-based delay even if no impression
        // callback arrives.
        ViewUtils.postToMainThreadDelayed(mContent, getDelayTime(), new Runnable() {
            @Override
            public void run() {
                if (null != loadingView) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
        // Cached right after the request is sent, so a fragment opened while it loads reuses the
        // same view.
        sCpuAdViewMap.put(mChannelEntity.getId(), cpuAd);
        sCpuLpFontSizeMap.put(mChannelEntity.getId(), mCpuLpFontSize);
        return cpuAd;
    }

    /**
     * Returns the fragment that showCpuView last registered for this channel, or this one when
     * none is registered, for example after clear().
     */
    private H5NewsFragment showing() {
        H5NewsFragment fragment = sShowingFragmentMap.get(mChannelEntity.getId());
        return fragment != null ? fragment : this;
    }

    /**
     * Speed levels are tested fastest first and the first match wins; if only isMediumSpeed is
     * true, the delay is 1600 ms, and if none match it is 3000 ms.
     */
    private int getDelayTime() {
        if (SpeedLevelUtils.isHighSpeed()) {
            return 800;
        }
        if (SpeedLevelUtils.isMediumHighSpeed()) {
            return 1200;
        }
        if (SpeedLevelUtils.isMediumSpeed()) {
            return 1600;
        }
        if (SpeedLevelUtils.isLowSpeed()) {
            return 2000;
        }
        return 3000;
    }

    @Override
    public ChannelItem getChannel() {
        return mChannelEntity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mCpuView) {
            mCpuView.onResume();
        }
        if (null != mChannelEntity) {
            StatisticsHelper.trackEventWithLabel("channel_list_pv", mChannelEntity.getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mCpuView) {
            mCpuView.onPause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Logger.enabled) {
            Logger.debug("onCreate " + this);
        }
        // A font event that arrives before onCreateView does nothing, because showCpuView returns
        // while mContent is still null.
        mChannelEntity = (ChannelItem) getArguments().getSerializable(KEY_CHANNELENTITY);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.b0, null);
        initView();
        return layoutView;
    }

    private void initView() {
        mContent = layoutView.findViewById(R.id.jy);
        loadingView = layoutView.findViewById(R.id.gz);
        failedView = layoutView.findViewById(R.id.dr);
        // Retries the load only when the network is up; otherwise it shows a toast, unless the
        // activity is finishing or destroyed.
        failedView.setListener(new FailedView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    initData();
                } else {
                    if (mActivity != null && !mActivity.isFinishOrDestroy()) {
                        ToastUtils.showToastById(mActivity, R.string.bc);
                    }
                }
            }
        });
        initData();
    }

    private void initData() {
        // Both views are hidden first; genCpuAdView shows the loading view again only for a new
        // request.
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        showCpuView();
    }

    private void showCpuView() {
        if (null == mContent) {
            return;
        }
        this.mCpuView = genCpuAdView();
        // Registered after the view is obtained, so callbacks from a reused view now update this
        // fragment's loading and failed views.
        sShowingFragmentMap.put(mChannelEntity.getId(), this);
        RelativeLayout.LayoutParams cpuViewLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cpuViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Clears mContent first, so a rebuilt view replaces the old one instead of being stacked
        // on it.
        mContent.removeAllViews();
        mContent.addView(mCpuView, cpuViewLp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        if (null != mCpuView) {
            // Lets the CpuAdView consume the back key; false tells the caller to handle it.
            return mCpuView.onKeyBackDown(keyCode, event);
        }
        return false;
    }

    // 字体大小改变重新加载cpu
    @Override
    public void onPageSelected() {
        // A page left in the failed state retries when online; otherwise it is rebuilt only if the
        // font size changed since its view was requested.
        if (failedView != null && failedView.getVisibility() == View.VISIBLE) {
            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                initData();
            }
        } else {
            reloadWhenFontSizeChanged();
        }
    }

    private synchronized boolean isFontSizeChanged() {
        // Comparing against the channel's cached size means a fragment that reused a view checks
        // the size that view was actually built with.
        if (sCpuLpFontSizeMap.containsKey(mChannelEntity.getId())) {
            mCpuLpFontSize = sCpuLpFontSizeMap.get(mChannelEntity.getId());
        }
        return mCpuLpFontSize != FontScaleHelper.getCpuFontSize();
    }

    @Subscribe
    public void onEventMainThread(FontSizeChangeEvent event) {
        reloadWhenFontSizeChanged();
    }

    public void reloadWhenFontSizeChanged() {
        if (!isFontSizeChanged()) {
            return;
        }
        showCpuView();
    }

    /**
     * The channel travels in the arguments, which the fragment manager restores when it recreates
     * the fragment, and onCreate reads them back.
     */
    public static H5NewsFragment newInstance(ChannelItem channelEntity) {
        H5NewsFragment h5NewsFragment = new H5NewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CHANNELENTITY, channelEntity);
        h5NewsFragment.setArguments(args);

        return h5NewsFragment;
    }
}
