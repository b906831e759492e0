/*
 * Channel management page shown in a CurtainView. It lays out the user's channels and the
 * remaining ones in a four-column grid, lets the user pick or drag channels, and reports the
 * results through ChannelChangeListener. setData takes a snapshot of the current channel list and
 * the selected channel, then builds the adapter, the drag helper and the scroll listener. While
 * the page is open, adapter callbacks update selectChannel. On closeCondition, both adapter lists
 * go to ChannelDataCenter, edit mode is reset, and the listener gets the chosen channel and
 * whether the list differs from the snapshot, followed by onClose.
 */
package com.zalvovel.news.channel;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvovel.news.databinding.RecyclerBinding;
import com.zalvovel.news.na.ChannelDataCenter;
import com.zalvovel.news.utils.DisplayUtil;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.view.CurtainView;
import com.tfn.feed.tenfreshnews.R;

import java.util.ArrayList;
import java.util.List;

public class FeedChannelPageView extends CurtainView implements View.OnClickListener {

    private RecyclerBinding mBinding;
    private Context context;
    private List<ChannelItem> sourceChannelList;  //保存原始数据的集合

    public static final int CHANNEL_COLUMN_NUM = 4;
    private FeedChannelAdapter channelAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Channel picked while the page is open. When it is null, closeChannelView skips saving and
     * reporting. It is cleared after each confirm.
     */
    private ChannelItem selectChannel;
    private ChannelChangeListener onChannelChangeListener;
    private long openStartTime;


    public interface ChannelChangeListener {
        //关闭频道列表
        void onClose();

        void onChannelSelected(ChannelItem channel);

        void onChannelConfirmed(ChannelItem channel, boolean isEditChanged);

        void onChannelExpand();
    }

    public FeedChannelPageView(Context context) {
        this(context, null);
    }

    public FeedChannelPageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FeedChannelPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflated without attaching to this view, so the status bar space can be sized before
        // addView adds the root.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.b7, this, false);
        mBinding.imageView.setOnClickListener(this);

        initStatusBar();

        addView(mBinding.getRoot());
    }

    private void initRecyclerView(List<ChannelItem> myChannels, List<ChannelItem> more) {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, CHANNEL_COLUMN_NUM);
        mBinding.listView.setLayoutManager(gridLayoutManager);

        //设置拖拽
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Detach the previous helper so that a repeated setData does not leave two helpers
        // handling touches on the same list.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = helper;
        helper.attachToRecyclerView(mBinding.listView);

        // The helper is passed to the adapter. ItemDragHelperCallback turns long-press drag off,
        // so a drag only starts through a startDrag call on this helper.
        channelAdapter = new FeedChannelAdapter(context, helper, myChannels, more);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = channelAdapter.getItemViewType(position);
                // Channel cells take one of the four columns; every other type fills the whole
                // row.
                if (viewType == FeedChannelAdapter.TYPE_MY_CHANNEL_ITEM || viewType == FeedChannelAdapter.TYPE_MORE_CHANNEL_ITEM) {
                    return 1;
                } else {
                    return CHANNEL_COLUMN_NUM;
                }
            }
        });

        channelAdapter.selectChannel(selectChannel);
        mBinding.listView.setAdapter(channelAdapter);
        channelAdapter.setListener(new FeedChannelAdapter.ChannelActionListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a channel in the user's list picks it and hides the page at once.
                ChannelItem channel = channelAdapter.getItem(position);
                if (channel == null) {
                    return;
                }
                selectChannel = channel;
                //直接定位
                hide();
            }

            @Override
            public void onMoreItemClick(View v, int position) {
                ChannelItem channel = channelAdapter.getItem(position);
                if (channel == null) {
                    return;
                }

                // A tap in the more list only records the channel; the page stays open.
                selectChannel = channel;
            }

            @Override
            public void onItemMovedToMore(int position) {
                ChannelItem channel = channelAdapter.getItem(position);
                if (Logger.enabled && channel != null) {
                    Logger.debug("position:" + position + ",name:" + channel.getName());
                }

                // This is a reference comparison. Only when the exact selected object moves out
                // does the selection fall back to whatever item now sits at adapter position 2.
                if (selectChannel != null && selectChannel == channel) {
                    //当前已选中频道从已选移动至更多列表
                    selectChannel = channelAdapter.getItem(2);
                }

                // The listener is told about the moved channel through onChannelSelected, not
                // through a separate callback.
                if (channel != null && onChannelChangeListener != null) {
                    onChannelChangeListener.onChannelSelected(channel);
                }
            }

            @Override
            public void onItemChecked(ChannelItem selectChannelItem) {
                if (selectChannelItem != null) {
                    selectChannel = selectChannelItem;
                }
            }
        });

        // Clear first so that repeated setData calls leave exactly one scroll listener on the
        // list.
        mBinding.listView.clearOnScrollListeners();
        mBinding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Once scrolling settles, the adapter's header-update flag is turned off.
                        channelAdapter.setNeedsHeaderUpdate(false);
                        break;
                }
            }
        });


    }

    private void initStatusBar() {
        // Below API 23 the status bar space keeps its layout height; from 23 on it takes the
        // status bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        // Built from the existing params so the width carries over; only the height is replaced.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mBinding.statusBarSpace.getLayoutParams());
        layoutParams.height = statusBarHeight;
        mBinding.statusBarSpace.setLayoutParams(layoutParams);

    }

    /**
     * Compares the adapter's current list against the snapshot taken in setData. A different size
     * counts as a change at once. Equal sizes fall back to List.equals, which checks order and
     * compares items by reference. Example: snapshot [A,B,C] and current [A,C,B] give true.
     */
    private boolean isEditListChanged() {
        List<ChannelItem> myChannels = channelAdapter.getMyChannels();  //是否有改动
        if (sourceChannelList.size() != myChannels.size()) return true;
        else {
            return !sourceChannelList.equals(myChannels);
        }

    }

    @Override
    protected void closeCondition() {
        // Confirm and save first, then tell the listener the page has closed.
        closeChannelView();
        if (onChannelChangeListener != null) {
            onChannelChangeListener.onClose();
        }
    }

    @Override
    protected void expandCondition() {
        if (onChannelChangeListener != null) {
            onChannelChangeListener.onChannelExpand();
        }

        if (mBinding != null) {
            mBinding.listView.scrollTo(0, 0);
        }
        openStartTime = System.currentTimeMillis();
    }

    /**
     * 关闭频道列表
     */
    private void closeChannelView() {
        // Nothing has been picked since the last confirm, so the lists are not saved and no
        // confirm callback fires.
        if (selectChannel == null) {
            return;
        }

        // Both adapter lists are handed to ChannelDataCenter before edit mode is reset.
        ChannelDataCenter.getInstance().setSelectedChannels((ArrayList<ChannelItem>) channelAdapter.getMyChannels());
        ChannelDataCenter.getInstance().setUnselectedChannels((ArrayList<ChannelItem>) channelAdapter.getMoreChannels());

        channelAdapter.resetEditMode();
        if (onChannelChangeListener != null) {
            // isEditListChanged reads the adapter after resetEditMode and compares it against the
            // snapshot from setData.
            onChannelChangeListener.onChannelConfirmed(selectChannel, isEditListChanged());
        }

        // Cleared so that a second close without a new selection does nothing.
        selectChannel = null;
    }

    @Override
    public void onClick(View v) {
        // Only the image view in the binding registers this listener, so any click here hides the
        // page.
        hide();
    }

    public void reset() {
        if (null != channelAdapter) {
            channelAdapter.resetEditMode();
        }
    }

    public void setChannelViewStatusChangeListener(ChannelChangeListener onChannelChangeListener) {
        this.onChannelChangeListener = onChannelChangeListener;
    }

    public void setData(List<ChannelItem> myChannels, List<ChannelItem> more, ChannelItem selectChannelItem) {
        // A copy, so the snapshot keeps its open-time contents even if the passed list changes
        // later.
        sourceChannelList = new ArrayList<>(myChannels);

        this.selectChannel = selectChannelItem;

        // Must run before the page closes, because closing reads channelAdapter and
        // sourceChannelList. Each call builds a new adapter, touch helper and scroll listener in
        // place of the old ones.
        initRecyclerView(myChannels, more);
    }


}
