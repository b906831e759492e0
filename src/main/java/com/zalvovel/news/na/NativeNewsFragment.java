/*
 * Shows one channel's feed. It loads pages of Baidu CPU items through NativeCPUManager, may mix in
 * TT express ads, and shows the result in an LRecyclerView through NativeNewsAdapter. initView
 * wires the failure view, item clicks and the refresh and load-more listeners, then initData shows
 * any cached items, creates the ad managers and requests the first page. onAdLoaded either passes
 * the Baidu list on as it is or first fetches express ads and merges them through
 * ChannelDataCenter.mergeAds. updateList then prepends, replaces or appends items, caches refresh
 * results and ends the loading indicator. Express ads held in mListData are destroyed when
 * replaced and in onDestroy.
 */
package com.zalvovel.news.na;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalvovel.news.IdentityManager;
import com.zalvovel.news.AdSdkHelper;
import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.activity.MainActivity;
import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.font.FontScaleHelper;
import com.zalvovel.news.font.FontSizeChangeEvent;
import com.zalvovel.news.frag.TopicChildFragment;
import com.zalvovel.news.utils.DisplayUtil;
import com.zalvovel.news.utils.ListUtils;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.utils.NetworkUtils;
import com.zalvovel.news.utils.ToastUtils;
import com.zalvovel.news.view.FailedView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tfn.feed.tenfreshnews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 百度接入 Native 采集广告
 */
public class NativeNewsFragment extends TopicChildFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_CHANNELENTITY = "key.channelEntity";

    /**
     * Set in onCreate from the arguments; the listeners and loadAd dereference it, so the fragment
     * must be built through newInstance.
     */
    public ChannelItem mChannelEntity = null;

    private MainActivity mActivity;

    private TTAdNative mTTAdNative;

    public LRecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    private NativeNewsAdapter mAdapter;

    private LRecyclerViewAdapter mRecyclerViewAdapter;

    private NativeCPUManager mCpuManager;

    private View layoutView;

    /**
     * 从 0 开始
     */
    private int mPageIndex = 0;

    /**
     * Set by whichever listener started the latest request, and read by updateList when that
     * request's result arrives.
     */
    private boolean isLoadMore = false;

    /**
     * The same list object is handed to the adapter with setItems, and it owns the express ads
     * that are destroyed later.
     */
    private ArrayList<AdItem> mListData = new ArrayList<>();

    private FailedView failedView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mActivity = (MainActivity) act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Logger.enabled) {
            Logger.debug("onCreate " + this);
        }
        // getArguments is null unless the fragment came from newInstance.
        mChannelEntity = (ChannelItem) getArguments().getSerializable(KEY_CHANNELENTITY);
        // Registered here so that FontSizeChangeEvent reaches this page; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.az, null);
        initView();
        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases every express ad still in the list; a failure is printed and does not stop the
        // destroy.
        try {
            if (mListData != null) {
                for (AdItem item : mListData) {
                    if (item.ttAd != null) {
                        item.ttAd.destroy();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws all rows after a font size change.
     */
    @Subscribe
    public void onEventMainThread(FontSizeChangeEvent event) {
        reloadWhenFontSizeChanged();
    }

    @Override
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPageSelected() {
        // A page showing the failure view retries the whole load when the network is back;
        // otherwise only the rows are redrawn.
        if (failedView != null && failedView.getVisibility() == View.VISIBLE) {
            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                initData();
            }
        } else {
            reloadWhenFontSizeChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mChannelEntity != null) {
            if (Logger.enabled) {
                Logger.debug("Tiger", "channelName : " + mChannelEntity.getName());
            }
            // Logs a page-view event with the channel name on every resume; onVisibleChanged logs
            // a separate event when the page becomes visible.
            StatisticsHelper.trackEventWithLabel("channel_list_pv",
                    mChannelEntity.getName());
        }
    }

    @Override
    protected void onVisibleChanged(boolean visible, int reason) {
        super.onVisibleChanged(visible, reason);
        if (!visible) {
            return;
        }
        if (mChannelEntity != null) {
            if (Logger.enabled) {
                Logger.debug("Tiger", "channelName : " + mChannelEntity.getName());
            }
            StatisticsHelper.trackEventWithLabel("channel_list_pv_visible_to_user",
                    mChannelEntity.getName());
        }
    }

    @Override
    public ChannelItem getChannel() {
        return mChannelEntity;
    }

    public void reloadWhenFontSizeChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    ///////////////////////////////////////private methods/////////////////////////////////////////

    private void initView() {
        failedView = (FailedView) layoutView.findViewById(R.id.dr);
        failedView.setListener(new FailedView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the failure view and asks the list to refresh; without network it only
                // shows a toast, and only while the activity is alive.
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    failedView.setVisibility(View.GONE);
                    mRecyclerView.forceToRefresh();
                    StatisticsHelper.trackEventWithLabel("list_refresh_pv", mChannelEntity.getName());
                } else {
                    if (mActivity != null && !mActivity.isFinishOrDestroy()) {
                        ToastUtils.showToastById(mActivity, R.string.bc);
                    }
                }
            }
        });
        mRecyclerView = (LRecyclerView) layoutView.findViewById(R.id.h4);
        mAdapter = new NativeNewsAdapter(mActivity, mChannelEntity);
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //设置点击事件
        mAdapter.setClickListener(new NativeNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IBasicCPUData cpuData, NativeCPUView nativeCPUView) {

                if (Logger.enabled) {
                    Logger.debug("IBasicCPUData : ", BasicCpuDataJson.toJsonString(cpuData));
                }
                String channelName = mChannelEntity.getName();
                // Baidu ad items let the SDK handle the click on their view; other items open the
                // detail screen with their content URL.
                if (cpuData.getType().equals("ad")) {
                    StatisticsHelper.trackEventWithLabel("news_list_ad_click", channelName);
                    cpuData.handleClick(nativeCPUView);
                } else {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("channelName", channelName);
                    properties.put("type", cpuData.getType());
                    StatisticsHelper.trackEventWithMap("news_list_item_click", properties);
                    NativeNewsDetailActivity.startActivity(mActivity, channelName, cpuData.getType(),
                            cpuData.getContentClickUrl());
                }
            }

        });

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sets isLoadMore to false so that results go to the top; the page index
                // is increased first, so a new page is requested.
                StatisticsHelper.trackEventWithLabel("list_refresh_pv", mChannelEntity.getName());
                isLoadMore = false;
                loadAd(++mPageIndex);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                StatisticsHelper.trackEventWithLabel("list_load_more_pv", mChannelEntity.getName());
                isLoadMore = true;
                loadAd(++mPageIndex);
            }
        });

        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mRecyclerView.setFooterViewColor(R.color.b6, R.color.b6, R.color.jv);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        initData();
    }

    private void initData() {
        failedView.setVisibility(View.GONE);
        // Items cached by an earlier refresh of this channel appear at once, before the network
        // result.
        final List<AdItem> ads = ChannelDataCenter.getCache(mChannelEntity.getId());
        if (ListUtils.isNotEmpty(ads)) {
            mListData.addAll(ads);
            mAdapter.setItems(mListData);
            mAdapter.notifyDataSetChanged();
        }
        // The indicator stays until updateList or onAdError calls refreshComplete.
        mRecyclerView.setRefreshing(true);
        mTTAdNative = AdSdkHelper.getAdManager().createAdNative(mActivity);
        AdSdkHelper.getAdManager().requestPermissionIfNecessary(mActivity);
        mCpuManager = new NativeCPUManager(mActivity, "YOUR_BAIDU_APP_ID", new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdError(String s, int i) {
                // Stops the indicator, then shows the full failure view only when nothing is
                // listed; otherwise a toast keeps the current items visible.
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
                if (ListUtils.isEmpty(mListData)) {
                    failedView.setNetErrorStyle();
                    failedView.setVisibility(View.VISIBLE);
                } else if (mActivity != null && !mActivity.isFinishOrDestroy()) {
                    ToastUtils.showToastById(mActivity, R.string.bc);
                }
                if (Logger.enabled) {
                    Logger.error(TAG, "onAdError reason:" + s);
                    Logger.error(TAG, "onAdError errorCode:" + i);
                }
            }

            @Override
            public void onAdStatusChanged(String channel) {
                if (Logger.enabled) {
                    Logger.error(TAG, "onAdStatusChanged:");
                }
            }

            @Override
            public void onAdLoaded(final List<IBasicCPUData> cpuDataList) {

                if (Logger.enabled && ListUtils.isNotEmpty(cpuDataList)) {
                    Logger.info(TAG, "列表数据 " + cpuDataList.size() + " 条");
                }
                // No express-ad request is made without an ad client, for an empty result, or for
                // 5 or fewer items. Example: a page of 4 items goes straight to updateNoDpAdList.
                if (mTTAdNative == null || !ListUtils.isNotEmpty(cpuDataList) || cpuDataList.size() <= 5) {
                    updateNoDpAdList(cpuDataList);
                    return;
                }

                // On error or an empty ad list, the plain Baidu list is shown instead, so the page
                // still gets content.
                mTTAdNative.loadNativeExpressAd(getDPAdSlot(), new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {

                        if (Logger.enabled) {
                            Logger.debug("TTAdManager", "穿山甲列表 onError code = " + i + ", message = " + s);
                        }
                        StatisticsHelper.trackEvent("dp_list_ad_load_fail");
                        updateNoDpAdList(cpuDataList);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                        if (ListUtils.isEmpty(ads)) {
                            if (Logger.enabled) {
                                Logger.debug("TTAdManager", "穿山甲列表广告加载成功 ads is null.");
                            }
                            updateNoDpAdList(cpuDataList);
                            return;
                        }
                        if (Logger.enabled) {
                            ToastUtils.showToast("穿山甲列表广告加载成功 " + ads.size() + " 条");
                            Logger.debug("TTAdManager", "穿山甲列表广告加载成功 " + ads.size() + " 条");
                        }
                        StatisticsHelper.trackEvent("dp_list_ad_load_success");
                        // The merged list holds at most 12 items, because of the cap in mergeAds.
                        List<AdItem> list = ChannelDataCenter.mergeAds(cpuDataList, ads);
                        updateList(list);
                    }
                });
            }

            @Override
            public void onVideoDownloadFailed() {
                if (Logger.enabled) {
                    Logger.error(TAG, "onVideoDownloadFailed:");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (Logger.enabled) {
                    Logger.error(TAG, "onVideoDownloadSuccess:");
                }
            }

            @Override
            public void onDisLikeAdClick(int position, String tags) {

            }
        });
        // The landing-page options are set before the first loadAd.
        mCpuManager.setLpFontSize(FontScaleHelper.getCpuFontSize());
        mCpuManager.setLpDarkMode(false);
        mCpuManager.setPopDialogIfDownloadAd(true);
        loadAd(mPageIndex);
    }

    private AdSlot getDPAdSlot() {

        // Requests up to three express ads whose width is the screen width in dp.
        return new AdSlot.Builder()
                .setCodeId("YOUR_DP_LIST_SLOT_ID")
                .setExpressViewAcceptedSize(DisplayUtil.getScreenWidthDp(), 0.0F).setAdCount(3).build();
    }

    private void updateList(List<AdItem> list) {
        // An empty result changes nothing, but the indicator is still ended below.
        if (ListUtils.isNotEmpty(list)) {
            if (isLoadMore) {
                mListData.addAll(list);
            } else {
                // On refresh, 15 or more items (a full page under setPageSize(15)) replace the
                // list, and fewer are put before the older ones. Example: 15 unmerged Baidu items
                // replace the list, while a merged list of at most 12 is always prepended.
                if (list.size() >= 15) {
                    // The express ads of the dropped items are released here, as onDestroy would.
                    for (AdItem item : mListData) {
                        if (item.ttAd != null) {
                            item.ttAd.destroy();
                        }
                    }
                    mListData.clear();
                    mListData.addAll(list);
                } else {
                    mListData.addAll(0, list);
                }
                // Only refresh results are cached, and the cache entry holds just this batch, not
                // the whole list.
                ChannelDataCenter.putCache(mChannelEntity.getId(), list);
            }
            mAdapter.setItems(mListData);
            if (isLoadMore) {
                int count = list.size();
                // Appended items sit at the end. Example: after adding 12 items to 8, the list has
                // 20, so the range starts at 8 with a count of 12.
                mAdapter.notifyItemRangeInserted(mListData.size() - count, count);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        if (!isLoadMore) {
            // A refresh ends with a completion text; load more ends without one.
            mRecyclerView.refreshComplete("推荐成功");
        } else {
            mRecyclerView.refreshComplete();
        }
    }

    private void updateNoDpAdList(List<IBasicCPUData> list) {
        updateList(AdItem.fromCpuDataList(list));
    }

    /**
     * Does nothing until initData has created the manager. Each call builds a new request with the
     * user id, a 5-second timeout and 15 items per page for this channel's id.
     */
    public void loadAd(int pageIndex) {

        if (mCpuManager == null) return;
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);

        builder.setCustomUserId(IdentityManager.getUserId());

        mCpuManager.setRequestParameter(builder.build());
        mCpuManager.setRequestTimeoutMillis(5000);
        mCpuManager.setPageSize(15);
        mCpuManager.loadAd(pageIndex, mChannelEntity.getId(), true);
    }


    /**
     * Stores the channel in the arguments so that onCreate can read it back when the system
     * recreates the fragment.
     */
    public static NativeNewsFragment newInstance(ChannelItem channelEntity) {

        NativeNewsFragment f = new NativeNewsFragment();
        Bundle bdl = new Bundle();
        bdl.putSerializable(KEY_CHANNELENTITY, channelEntity);
        f.setArguments(bdl);
        return f;
    }
}
