/*
 * Shows a mixed RecyclerView feed of two item kinds held in one list of AdItem: content items
 * backed by IBasicCPUData, drawn in a NativeCPUView, and express ads backed by TTNativeExpressAd,
 * rendered into a FrameLayout. getItemViewType picks the kind from AdItem.isBasicCpu,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder picks the binding path by
 * holder class. For express ads, NewsDPHolder attaches interaction, dislike and (for download ads)
 * download listeners before rendering, and sends statistics events from each callback. The adapter
 * owns a private copy of the list, set through setItems, and a dislike choice removes the item
 * from that copy.
 */
package com.zalvovel.news.na;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.font.FontScaleHelper;
import com.zalvovel.news.utils.ListUtils;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.utils.ToastUtils;
import com.tfn.feed.tenfreshnews.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The context must be an Activity when express ads are shown, because the default dislike path
 * casts it to Activity.
 */
public class NativeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ChannelItem channel;
    private ArrayList<AdItem> items = new ArrayList<>();
    private OnItemClickListener clickListener;

    private AQuery aQuery;
    /**
     * Maps each ad holder to the download listener it registered last. Listeners compare
     * themselves with this entry so that, once a holder is rebound to another download ad,
     * callbacks from the earlier ad are ignored. Weak keys let entries go away once the holders
     * themselves are collected.
     */
    private Map<NewsDPHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    public NativeNewsAdapter(Context context, ChannelItem channel) {
        this.context = context;
        this.channel = channel;
        aQuery = new AQuery(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for content items and 2 for everything else; onCreateViewHolder treats any
        // value other than 1 as an express ad.
        if(items.get(position).isBasicCpu)
            return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class, which matches the view type because onCreateViewHolder
        // created it from that type.
        if (holder instanceof NewsBDFeedHolder) {
            final NewsBDFeedHolder bdHolder = (NewsBDFeedHolder) holder;
            final IBasicCPUData cpuData = items.get(position).cpuData;
            bdHolder.cpuView.setItemData(cpuData, aQuery);
            bdHolder.cpuView.setAttribute(Color.WHITE, FontScaleHelper.getTextSize()); // 设置iFeed 内部布局字体
            // The impression is reported on every bind, so an item scrolled out and back in is
            // reported again.
            cpuData.onImpression(bdHolder.cpuView);
            // A new click listener replaces the one from the holder's previous item, so the
            // callback always receives the data now bound.
            bdHolder.cpuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(cpuData, bdHolder.cpuView);
                    }
                }
            });
            // The isEmpty check guards against a null type before equals; page views are counted
            // only for items typed "ad" and only when a channel is set.
            if (channel != null && !TextUtils.isEmpty(cpuData.getType()) && cpuData.getType().equals("ad")) {
                StatisticsHelper.trackEventWithLabel("news_list_ad_pv", channel.getName());
            }
        } else {
            // Any failure here, such as a null ttAd or a cast error, is printed and leaves the
            // container empty, because it was cleared first.
            try {
                NewsDPHolder dpHolder = (NewsDPHolder) holder;
                // A recycled holder still holds the previous ad's view; without clearing, views
                // would pile up in the FrameLayout.
                dpHolder.adContainer.removeAllViews();
                AdItem adItem = items.get(position);
                // Listeners are attached before render() so render success or failure callbacks
                // reach them.
                dpHolder.bindAd(adItem);
                TTNativeExpressAd ttAd = adItem.ttAd;
                ttAd.render(); //调用render开始渲染广告

                // The express view may be null, for example before rendering produces one; nothing
                // is added then.
                View expressAdView = ttAd.getExpressAdView();
                if (expressAdView != null) {
                    dpHolder.adContainer.addView(expressAdView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            NativeCPUView cpuView = new NativeCPUView(context);
            holder = new NewsBDFeedHolder(cpuView);
        } else {
            holder = new NewsDPHolder(LayoutInflater.from(context).inflate(R.layout.b3, null));
        }
        return holder;
    }

    /**
     * Does not notify the RecyclerView; callers must call notifyDataSetChanged or similar
     * afterwards. An empty list clears the current items in place.
     */
    public void setItems(ArrayList<AdItem> items) {
        if (ListUtils.isEmpty(items)) {
            this.items.clear();
        } else {
            // A shallow clone: removals made by the dislike handlers affect only the adapter's
            // copy, while the AdItem objects stay shared with the caller.
            this.items = (ArrayList<AdItem>) items.clone();
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(IBasicCPUData cpuData, NativeCPUView view);
    }

    /**
     * The item view is the NativeCPUView itself, so the cast in the constructor holds only for
     * views made in onCreateViewHolder.
     */
    public class NewsBDFeedHolder extends RecyclerView.ViewHolder {
        NativeCPUView cpuView;

        public NewsBDFeedHolder(@NonNull View itemView) {
            super(itemView);
            cpuView = (NativeCPUView) itemView;
        }
    }

    /**
     * Holder for express ads; adContainer is the slot the rendered ad view is placed in on each
     * bind.
     */
    public class NewsDPHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public NewsDPHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.fo);
        }

        /**
         * Returns without changes for a null item or ad. The listener set here replaces any
         * earlier one on the same ad, so rebinding does not stack listeners.
         */
        private void bindAd(AdItem adItem) {
            if (adItem == null) {
                return;
            }
            TTNativeExpressAd expressAd = adItem.ttAd;
            if (expressAd == null) {
                return;
            }
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // Toasts and debug logs appear only when Logger.enabled; the statistics event
                    // below is sent in every case.
                    if (Logger.enabled) {
                        ToastUtils.showToast("穿山甲广告被点击");
                        Logger.debug("TTAdManager", "穿山甲广告被点击 type = " + type);
                    }

                    StatisticsHelper.trackEvent("dp_list_ad_click");
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (Logger.enabled) {
                        ToastUtils.showToast("穿山甲广告展示");
                        Logger.debug("TTAdManager", "穿山甲广告展示");
                    }
                    StatisticsHelper.trackEvent("dp_list_ad_show");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (Logger.enabled) {
                        ToastUtils.showToast("穿山甲广告失败：" + code + "," + msg);
                        Logger.debug("TTAdManager", "穿山甲广告失败：" + code + "," + msg);
                    }

                    StatisticsHelper.trackEvent("dp_list_ad_render_fail");
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (Logger.enabled) {
                        ToastUtils.showToast("穿山甲广告渲染成功");
                        Logger.debug("TTAdManager", "穿山甲广告渲染成功");
                    }

                    StatisticsHelper.trackEvent("dp_list_ad_render_success");
                }
            });
            // dislike设置
            try {
                // Passes false, so the template's default dislike popup is used and DislikeDialog
                // is not built on this path.
                bindDislike(adItem, false);
                // Download tracking is attached only to ads whose interaction type is download.
                if (adItem.ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    bindDownloadListener(this, adItem.ttAd);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * The holder argument is the key isCurrent looks up, and callers pass this, so it matches
         * the key stored at the end of the method.
         */
        private void bindDownloadListener(NewsDPHolder holder, TTNativeExpressAd expressAd) {
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                // Per-listener flag so only the first onDownloadActive callback shows the toast;
                // later progress callbacks do nothing.
                private boolean started = false;

                // Identity check against the map entry for this holder: after a newer listener
                // replaces it, every callback returns early.
                private boolean isCurrent() {
                    return downloadListeners.get(holder) == this;
                }

                @Override
                public void onIdle() {
                    if (!isCurrent()) {
                        return;
                    }
                    StatisticsHelper.trackEvent("dp_list_ad_download_onidle");
                    if (Logger.enabled) {
                        ToastUtils.showToast("点击广告开始下载");
                    }
                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isCurrent()) {
                        return;
                    }
                    if (!started) {
                        started = true;
                        if (Logger.enabled) {
                            ToastUtils.showToast(appName + " 下载中，点击暂停");
                        }
                    }
                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isCurrent()) {
                        return;
                    }
                    StatisticsHelper.trackEvent("dp_list_ad_download_pause");
                    if (Logger.enabled) {
                        ToastUtils.showToast(appName + " 下载暂停");
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isCurrent()) {
                        return;
                    }
                    StatisticsHelper.trackEvent("dp_list_ad_download_fail");
                    if (Logger.enabled) {
                        ToastUtils.showToast(appName + " 下载失败，重新下载");
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!isCurrent()) {
                        return;
                    }
                    StatisticsHelper.trackEvent("dp_list_ad_download_finished");
                    if (Logger.enabled) {
                        ToastUtils.showToast(appName + " 下载成功，点击安装");
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (!isCurrent()) {
                        return;
                    }
                    StatisticsHelper.trackEvent("dp_list_ad_download_installed");
                    if (Logger.enabled) {
                        ToastUtils.showToast(appName + " 安装完成，点击打开");
                    }
                }
            };
            expressAd.setDownloadListener(downloadListener);
            // Registers the listener as the current one for this holder, superseding whatever an
            // earlier bind stored.
            downloadListeners.put(this, downloadListener);
        }

        /**
         * Returns silently on a null item or ad. With customStyle the app's DislikeDialog is used;
         * otherwise the SDK's template popup.
         */
        private void bindDislike(AdItem adItem, boolean customStyle) {
            if (adItem == null) {
                return;
            }
            TTNativeExpressAd expressAd = adItem.ttAd;
            if (expressAd == null) {
                return;
            }
            if (customStyle) {
                //使用自定义样式
                DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
                // The custom dialog needs at least one filter word; with none, no dislike handling
                // is attached at all.
                if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo
                        .getFilterWords().isEmpty()) {
                    return;
                }
                final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                    @Override
                    public void onDislikeItemClick(FilterWord filterWord) {
                        if (Logger.enabled) {
                            ToastUtils.showToast("点击 " + filterWord.getName());
                        }
                        //用户选择不喜欢原因后，移除广告展示
                        try {
                            // ArrayList.remove(Object) drops the first equal entry;
                            // notifyDataSetChanged then rebinds all rows, so positions stay
                            // consistent.
                            items.remove(adItem);
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClickListener() {
                    @Override
                    public void onPersonalizationPromptClick(PersonalizationPrompt personalizationPrompt) {
                        if (Logger.enabled) {
                            ToastUtils.showToast("点击了为什么看到此广告");
                        }
                    }
                });
                adItem.ttAd.setDislikeDialog(dislikeDialog);
            } else {
                //使用默认模板中默认dislike弹出样式
                expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (Logger.enabled) {
                            ToastUtils.showToast("点击 " + value);
                        }
                        //用户选择不喜欢原因后，移除广告展示
                        if (enforce) {
                            try {
                                items.remove(adItem);
                                notifyDataSetChanged();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            if (Logger.enabled) {
                                ToastUtils.showToast("NativeExpressListActivity 模版信息流 sdk强制移除View ");
                            }
                        } else {
                            try {
                                items.remove(adItem);
                                notifyDataSetChanged();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (Logger.enabled) {
                            ToastUtils.showToast("点击取消 ");
                        }
                    }
                });
            }

        }
    }
}
