/*
 * Keeps the app's channel list and a per-channel cache of feed items, and interleaves Baidu CPU
 * items with TTNativeExpressAd ads. loadChannels either writes a default list on first run or
 * reads the saved one from ChannelTable. setChannels then replaces mAllChannels, and splitChannels
 * divides it by the editable flag into selected and unselected lists. saveChannels writes both
 * lists back in background, tagging them so that the next split rebuilds the same division. The
 * static cache, mergeAds and the singleton are shared process-wide until clearAll resets them.
 */
package com.zalvovel.news.na;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.didiglobal.booster.instrument.ShadowExecutors;
import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.db.ChannelTable;
import com.zalvovel.news.utils.ListUtils;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelDataCenter {

    /**
     * Feed items keyed by channel id; every read and write synchronizes on the map itself, since
     * fragments on different pages use it.
     */
    private static final HashMap<Integer, List<AdItem>> sCache = new HashMap<>();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ChannelDataCenter sInstance = null;
    private ArrayList<ChannelItem> mAllChannels = new ArrayList<>();
    private ArrayList<ChannelItem> mSelectedChannels = new ArrayList<>();
    private ArrayList<ChannelItem> mUnselectedChannels = new ArrayList<>();


    public static void putCache(Integer channelId, List<AdItem> list) {

        // Null or empty results are ignored, so a refresh that returned nothing keeps the
        // channel's earlier cached items.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        synchronized (sCache) {
            sCache.put(channelId, list);
        }
    }

    public static void clearAll() {

        synchronized (sCache) {
            sCache.clear();
        }
        // getInstance creates an instance if none exists, clears its lists, and then the reference
        // is dropped. The next getInstance returns a fresh empty center that needs loadChannels
        // again.
        getInstance().clearChannels();
        sInstance = null;
    }

    public static ChannelDataCenter getInstance() {

        if (sInstance == null) {
            synchronized (ChannelDataCenter.class) {
                if (sInstance == null) {
                    sInstance = new ChannelDataCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * List order is the initial order of the channels on first run; each entry pairs a numeric id
     * with a display name.
     */
    private ArrayList<ChannelItem> createDefaultChannels() {
        ArrayList<ChannelItem> channels = new ArrayList<>();
        channels.add(new ChannelItem(1022, "推荐", true, false));
        channels.add(new ChannelItem(1057, "视频"));
        channels.add(new ChannelItem(1081, "热讯"));
        channels.add(new ChannelItem(1043, "健康"));
        channels.add(new ChannelItem(1001, "娱乐"));
        channels.add(new ChannelItem(1021, "热点"));
        channels.add(new ChannelItem(1085, "小视频"));
        channels.add(new ChannelItem(1068, "图集"));
        channels.add(new ChannelItem(1013, "科技"));
        channels.add(new ChannelItem(1047, "看点"));
        channels.add(new ChannelItem(1025, "搞笑"));
        channels.add(new ChannelItem(1012, "军事"));
        channels.add(new ChannelItem(1042, "母婴", false));
        channels.add(new ChannelItem(1035, "生活"));
        channels.add(new ChannelItem(1040, "游戏"));
        channels.add(new ChannelItem(1007, "汽车"));
        channels.add(new ChannelItem(1006, "财经"));
        channels.add(new ChannelItem(1002, "体育", false));
        channels.add(new ChannelItem(1009, "时尚"));
        channels.add(new ChannelItem(1034, "女人"));
        channels.add(new ChannelItem(1080, "本地"));
        channels.add(new ChannelItem(1062, "小品"));
        channels.add(new ChannelItem(1036, "文化", false));
        channels.add(new ChannelItem(1005, "手机", false));
        channels.add(new ChannelItem(1008, "房产", false));
        channels.add(new ChannelItem(1060, "影视"));
        channels.add(new ChannelItem(1063, "社会"));
        channels.add(new ChannelItem(1064, "观天下"));
        return channels;
    }



    public void loadChannels() {
        ArrayList<ChannelItem> channels;
        // The preference flag is set only after the defaults are saved, so if saving throws, the
        // defaults are rebuilt on the next launch.
        if (!PrefUtils.getBooleanStatic("key.init.channel", false)) {
            //如果首次运行，没有配置文件，则创建默认频道
            channels = createDefaultChannels();
            ChannelTable.saveChannelList(channels);
            PrefUtils.putBooleanStatic("key.init.channel", true);
        } else {
            channels = ChannelTable.loadChannelList();
        }
        setChannels(channels);
    }

    public void setUnselectedChannels(ArrayList<ChannelItem> unselectedChannels) {

        mUnselectedChannels = unselectedChannels;
    }


    public List<ChannelItem> getUnselectedChannels() {

        return mUnselectedChannels;
    }

    public void saveChannels() {

        // Each call submits to a new single-thread executor, and the task reads the selected and
        // unselected lists when it runs, not when saveChannels was called.
        ShadowExecutors.newOptimizedSingleThreadExecutor("\u200bcom.feed.news.na.ChannelDataCenter").submit(new Runnable() {
            @Override
            public void run() {

                ArrayList<ChannelItem> channelItemArrayList = new ArrayList<>();
                for (int i = 0; i < getSelectedChannels().size(); ++i) {
                    ChannelItem item = getSelectedChannels().get(i);
                    // Selected items get their position as id and are marked editable; unselected
                    // items get -1 and are not editable. Example: selected [A, B] and unselected
                    // [C] are saved as A(0, editable), B(1, editable), C(-1, not editable), which
                    // splitChannels later divides the same way.
                    item.setId(i);
                    item.setEditable(true);
                    channelItemArrayList.add(item);
                }
                for (int i = 0; i < getUnselectedChannels().size(); ++i) {
                    ChannelItem item = getUnselectedChannels().get(i);
                    item.setId(-1);
                    item.setEditable(false);
                    channelItemArrayList.add(item);
                }
                ChannelTable.saveChannelList(channelItemArrayList);
            }
        });
    }

    public void splitChannels() {
        // With no channels loaded, the current selected and unselected lists are left as they are.
        if (ListUtils.isEmpty(mAllChannels)) {
            return;
        }
        if (mSelectedChannels == null) {
            mSelectedChannels = new ArrayList<ChannelItem>();
        } else {
            mSelectedChannels.clear();
        }
        if (mUnselectedChannels == null) {
            mUnselectedChannels = new ArrayList<ChannelItem>();
        } else {
            mUnselectedChannels.clear();
        }
        // Order within each list follows mAllChannels.
        for (ChannelItem item : mAllChannels) {
            if (item.isEditable()) {
                mSelectedChannels.add(item);
            } else {
                mUnselectedChannels.add(item);
            }
        }
    }


    public ArrayList<ChannelItem> getSelectedChannels() {

        return mSelectedChannels;
    }

    public static List<AdItem> getCache(Integer channelId) {
        synchronized (sCache) {
            return sCache.get(channelId);
        }
    }

    public void setSelectedChannels(ArrayList<ChannelItem> selectedChannels) {

        mSelectedChannels = selectedChannels;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    public void clearChannels() {

        mAllChannels.clear();
        mSelectedChannels.clear();
        mUnselectedChannels.clear();
    }


    public void setChannels(ArrayList<ChannelItem> channels) {

        // The previous list is emptied before it is replaced, and the division is derived again
        // from the new list.
        if (mAllChannels != null) {
            mAllChannels.clear();
        }
        mAllChannels = channels;
        splitChannels();
    }

    /**
     * Position within the selected list only, matched with isSameChannel; -1 for null or for a
     * channel that is not selected.
     */
    public int indexOfChannel(ChannelItem channel) {
        if (channel == null) {
            return -1;
        }
        if (ListUtils.isNotEmpty(mSelectedChannels)) {
            final int size = mSelectedChannels.size();
            for (int i = 0; i < size; ++i) {
                ChannelItem item = mSelectedChannels.get(i);
                if (item.isSameChannel(channel)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 百度数据与穿山甲广告混排逻辑
     */
    public static List<AdItem> mergeAds(List<IBasicCPUData> cpuDataList, List<TTNativeExpressAd> ads) {

        // Splits the Baidu items by type "ad" into content and Baidu ads. It then walks the
        // content and fills one ad slot before every third content item, preferring the express
        // ads and falling back to Baidu ads, and it stops at 12 items. Example with 10 content
        // items, 3 express ads and no Baidu ads: c,c,T,c,c,T,c,c,T,c,c,c. The slot before the
        // tenth item finds no ad and is skipped, and the last content item is dropped by the cap.
        // Used express ads are removed from the caller's list.
        List<AdItem> mergeResult = new ArrayList<>();

        // Any Throwable is swallowed, and whatever had been merged up to that point is returned.
        try {

            if (Logger.enabled) {
                Logger.error("Tiger", "reorganizeBaiduAdAndDPAd 百度数据和广告总条数 :" + cpuDataList.size());
            }

            List<IBasicCPUData> cpuDataResult = new ArrayList<>();
            List<IBasicCPUData> baiduAds = new ArrayList<>();

            for (int i = 0; i < cpuDataList.size(); i++) {
                IBasicCPUData cpuData = cpuDataList.get(i);
                if (cpuData.getType().equals("ad")) {
                    baiduAds.add(cpuData);
                } else {
                    cpuDataResult.add(cpuData);
                }
            }

            if (Logger.enabled) {
                Logger.error("Tiger", "reorganizeBaiduAdAndDPAd 百度数据条数 :" + cpuDataResult.size());
                Logger.error("Tiger", "reorganizeBaiduAdAndDPAd 百度广告条数 :" + baiduAds.size());
            }

            int contentSinceSlot = 0;
            for (int i = 0; i < cpuDataResult.size(); i++) {

                // The counter resets whether or not an ad was available, so an empty slot still
                // takes its turn.
                if (contentSinceSlot == 2) {
                    if (ads.size() > 0) {
                        mergeResult.add(AdItem.fromTtAd(ads.get(0)));
                        ads.remove(0);
                    } else if (baiduAds.size() > 0) {
                        mergeResult.add(AdItem.fromCpuData(baiduAds.get(0)));
                        baiduAds.remove(0);
                    }
                    contentSinceSlot = 0;
                }
                contentSinceSlot++;
                // The cap is checked after a slot may have been filled, so the result can end with
                // an ad.
                if (mergeResult.size() >= 12) {
                    break;
                }
                mergeResult.add(AdItem.fromCpuData(cpuDataResult.get(i)));
            }
            if (Logger.enabled) {
                // Debug layout string: 1 is an express ad, 2 is a Baidu ad, 0 is content.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mergeResult.size(); ++i) {
                    AdItem item = mergeResult.get(i);
                    if (!item.isBasicCpu) {
                        builder.append("1");
                    } else if (item.cpuData.getType().equals("ad")) {
                        builder.append("2");
                    } else {
                        builder.append("0");
                    }
                    if (i < mergeResult.size() - 1) {
                        builder.append(",");
                    }
                }
                Logger.error("Tiger", "reorganizeBaiduAdAndDPAd :" + builder.toString());
            }
        } catch (Throwable e) {
        }

        return mergeResult;
    }

}
