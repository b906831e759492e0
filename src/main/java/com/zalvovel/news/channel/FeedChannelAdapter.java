/*
 * Backs a two-section channel editor grid: a header, the user's channels, a second header, then
 * the remaining channels, all built from two lists that the adapter changes in place. Tapping a
 * lower-section channel, or an editable upper channel during edit mode, moves it to the other
 * list. When the destination cell is on screen, a bitmap snapshot of the tapped view slides there
 * while the real view is hidden. A long press enters edit mode and the header button toggles it;
 * edit mode restyles the upper channels and lets editable ones be dragged, with reorders arriving
 * through onItemMove. The shared isAnimating flag blocks further taps until a move animation ends.
 */
package com.zalvovel.news.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvovel.news.databinding.ChannelItemBinding;
import com.zalvovel.news.databinding.LinearItemBinding;
import com.zalvovel.news.databinding.TextPairBinding;
import com.zalvovel.news.utils.DisplayUtil;
import com.tfn.feed.tenfreshnews.R;

import java.util.List;

public class FeedChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

    /**
     * Adapter positions map to these types as follows: 0 is the upper header, 1 to
     * myChannels.size() are upper items, the next position is the lower header, and the rest are
     * lower items.
     */
    private static final int TYPE_MY_CHANNEL_HEADER = 1;
    static final int TYPE_MY_CHANNEL_ITEM = 2;
    private static final int TYPE_MORE_CHANNEL_HEADER = 3;
    static final int TYPE_MORE_CHANNEL_ITEM = 4;

    /**
     * Both lists are kept as passed in, not copied, and every move mutates them in place, so the
     * caller and the two getters see each change.
     */
    private List<ChannelItem> myChannels;
    private List<ChannelItem> moreChannels;

    private LayoutInflater inflater;

    /**
     * isEditing drives how upper items bind; needsHeaderUpdate makes the upper header animate its
     * button instead of setting texts at once, and is set true only by the two mode toggles.
     */
    private boolean isEditing;
    /**
     * Set while a tap-triggered move runs, so other taps are ignored until the move finishes.
     */
    private boolean isAnimating;
    private boolean needsHeaderUpdate;

    /**
     * Time in ms of the last ACTION_DOWN on an editable upper item, reset to 0 on UP or CANCEL.
     */
    private long lastTouchTime;

    private ItemTouchHelper itemTouchHelper;
    private ChannelActionListener listener;

    public FeedChannelAdapter(Context context, ItemTouchHelper itemTouchHelper, List<ChannelItem> myChannels, List<ChannelItem> moreChannels) {
        new Handler();
        inflater = LayoutInflater.from(context);
        this.itemTouchHelper = itemTouchHelper;
        this.myChannels = myChannels;
        this.moreChannels = moreChannels;
        // Starts false so the first header bind sets its texts without animating.
        needsHeaderUpdate = false;
    }

    /**
     * Returns the channel behind an adapter position, or null for either header. Example with 5
     * upper channels: position 3 gives myChannels[2], and position 8 gives moreChannels[8 - 5 - 2]
     * = moreChannels[1].
     */
    public ChannelItem getItem(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_CHANNEL_ITEM) {
            return myChannels.get(position - 1);
        } else if (type == TYPE_MORE_CHANNEL_ITEM) {
            return moreChannels.get(position - myChannels.size() - 2);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Both headers are always counted, so with either list null the count is just the two
        // headers.
        if (myChannels != null && moreChannels != null) {
            return myChannels.size() + moreChannels.size() + 2;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 upper channels: 0 is the upper header, 1 to 5 are upper items, 6 is the
        // lower header, and 7 and above are lower items.
        if (position == 0)
            return TYPE_MY_CHANNEL_HEADER;
        if (position > 0 && position < myChannels.size() + 1) {
            return TYPE_MY_CHANNEL_ITEM;
        }
        if (position == (myChannels.size() + 1)) {
            return TYPE_MORE_CHANNEL_HEADER;
        }
        return TYPE_MORE_CHANNEL_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than view type; the index offsets are the same ones
        // getItem uses.
        if (holder instanceof MyChannelHeaderHolder)
            ((MyChannelHeaderHolder) holder).onBindView();
        else if (holder instanceof MyChannelViewHolder)
            ((MyChannelViewHolder) holder).onBindView(myChannels.get(position - 1));
        else if (holder instanceof MoreChannelHeaderHolder)
            ((MoreChannelHeaderHolder) holder).onBindView();
        else if (holder instanceof MoreChannelViewHolder)
            ((MoreChannelViewHolder) holder).onBindView(moreChannels.get(position - myChannels.size() - 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                // Both item types inflate the same layout and cast its binding to
                // ChannelItemBinding, while the header holders cast to LinearItemBinding and
                // TextPairBinding, so each layout must produce that binding class.
                binding = DataBindingUtil.inflate(inflater, R.layout.b5, parent, false);
                holder = new MyChannelHeaderHolder(binding);
                break;
            case TYPE_MY_CHANNEL_ITEM:
                binding = DataBindingUtil.inflate(inflater, R.layout.b2, parent, false);
                holder = new MyChannelViewHolder(binding);
                break;
            case TYPE_MORE_CHANNEL_HEADER:
                binding = DataBindingUtil.inflate(inflater, R.layout.b4, parent, false);
                holder = new MoreChannelHeaderHolder(binding);
                break;
            case TYPE_MORE_CHANNEL_ITEM:
                binding = DataBindingUtil.inflate(inflater, R.layout.b2, parent, false);
                holder = new MoreChannelViewHolder(binding);
                break;
        }
        return holder;
    }

    /**
     * Leaving and entering edit mode both flag the header for animation and rebind positions 0
     * through myChannels.size(), which covers the header and every upper item.
     */
    private void exitEditMode() {
        isEditing = false;
        needsHeaderUpdate = true;
        notifyItemRangeChanged(0, myChannels.size() + 1);
    }

    private void enterEditMode() {
        isEditing = true;
        needsHeaderUpdate = true;
        notifyItemRangeChanged(0, myChannels.size() + 1);
    }

    /**
     * Leaves edit mode without touching needsHeaderUpdate, so whether the header animates depends
     * on the value left by the last toggle or setter call; it does nothing when not editing.
     */
    public void resetEditMode() {
        if (isEditing) {
            isEditing = false;
            notifyItemRangeChanged(0, myChannels.size() + 1);
        }
    }

    public List<ChannelItem> getMyChannels() {
        return myChannels;
    }

    /**
     * Takes an adapter position in the upper section, hands off any selection, and puts the
     * channel at the front of the lower list.
     */
    private void moveToMoreChannels(int position) {
        int index = position - 1;
        // Positions past the last upper channel are ignored.
        if (index > (myChannels.size() - 1)) {
            return;
        }
        ChannelItem removedItem = myChannels.get(index);
        if (removedItem.isSelected()) {
            // Hand the selection over to the second channel, or to the first when the second is
            // the one removed; the only channel hands it to none.
            removedItem.setSelected(false);
            // The next selection is read before the removal, so its adapter position is next + 1.
            int next = index == 1 ? 0 : 1;
            if (next < myChannels.size()) {
                ChannelItem nextSelectedChannel = myChannels.get(next);
                nextSelectedChannel.setSelected(true);
                notifyItemChanged(next + 1);
                if (listener != null) {
                    listener.onItemChecked(nextSelectedChannel);
                }
            }
        }
        // After removal the item sits at lower index 0, whose adapter position is the new
        // myChannels.size() + 2. Example: with 5 upper channels, position 3 gives index 2; 4
        // remain, so the item moves to position 6, just after the lower header at 5.
        myChannels.remove(index);
        moreChannels.add(0, removedItem);
        notifyItemMoved(position, myChannels.size() + 2);
        // A size of 1 means the lower list was empty, so its header, hidden while empty, is
        // rebound to show.
        if (moreChannels.size() == 1) {
            notifyItemChanged(myChannels.size() + 1);
        }

        // The listener receives the channel's new adapter position.
        if (listener != null) {
            listener.onItemMovedToMore(myChannels.size() + 2);
        }
    }

    public void setListener(ChannelActionListener listener) {
        this.listener = listener;
    }

    public void setNeedsHeaderUpdate(boolean needsHeaderUpdate) {
        this.needsHeaderUpdate = needsHeaderUpdate;
    }

    /**
     * Marks the matching upper channel selected without clearing any other selection or notifying
     * the adapter; matching uses ChannelItem equals, and a channel not in the upper list is
     * ignored.
     */
    public void selectChannel(ChannelItem channel) {
        if (channel == null || myChannels == null || myChannels.isEmpty()) {
            return;
        }
        int index = myChannels.indexOf(channel);
        if (index > -1) {
            myChannels.get(index).setSelected(true);
        }
    }

    public List<ChannelItem> getMoreChannels() {
        return moreChannels;
    }

    /**
     * Both positions are upper-section adapter positions, so 1 is subtracted for the header; a
     * drop onto a non-editable channel is refused. The item is removed and reinserted at the
     * target index, so the channels in between shift by one.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (!myChannels.get(toPosition - 1).isEditable()) {
            return;
        }
        ChannelItem item = myChannels.get(fromPosition - 1);
        myChannels.remove(fromPosition - 1);
        myChannels.add(toPosition - 1, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Animates a view's layout width through the given pixel values over 400 ms, setting the width
     * and requesting layout on each frame; the listener's end callback runs after the last value.
     */
    private void animateWidth(final View view, Animator.AnimatorListener listener, int... widths) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(widths);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = val;
                view.requestLayout();
            }
        });
        valueAnimator.addListener(listener);
        valueAnimator.start();
    }

    /**
     * Slides a snapshot of the view to (toX, toY), given in the RecyclerView's child coordinates,
     * while the real view stays invisible; both callers move the data before calling this, so the
     * grid rebinds under the snapshot.
     */
    private void animateItemMove(RecyclerView recyclerView, final View viewToAnimate, float toX, float toY) {
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        ImageView snapshot = createSnapshot(parent, recyclerView, viewToAnimate);
        // The offset is measured from the view's own left and top, and the snapshot starts at the
        // view's on-screen spot, so it ends over the target cell.
        float dx = toX - viewToAnimate.getLeft();
        float dy = toY - viewToAnimate.getTop();
        final TranslateAnimation animation = createTranslateAnimation(dx, dy);
        viewToAnimate.setVisibility(View.INVISIBLE);
        snapshot.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the snapshot and restoring the hidden view ends the move, and clearing
                // isAnimating lets taps through again.
                parent.removeView(snapshot);
                if (viewToAnimate.getVisibility() == View.INVISIBLE) {
                    viewToAnimate.setVisibility(View.VISIBLE);
                }
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Renders the view's current look into a bitmap, wraps it in a new ImageView, and adds that to
     * the parent at the view's position.
     */
    private ImageView createSnapshot(ViewGroup parent, RecyclerView recyclerView, View viewToAnimate) {
        // Destroying the old cache first makes getDrawingCache render the view as it looks now.
        viewToAnimate.destroyDrawingCache();
        viewToAnimate.setDrawingCacheEnabled(true);
        ImageView snapshot = new ImageView(recyclerView.getContext());
        Bitmap bp = Bitmap.createBitmap(viewToAnimate.getDrawingCache());
        snapshot.setImageBitmap(bp);
        viewToAnimate.setDrawingCacheEnabled(false);
        int[] location = new int[2];
        viewToAnimate.getLocationOnScreen(location);
        int[] parentLocation = new int[2];
        ((ViewGroup) recyclerView.getParent()).getLocationOnScreen(parentLocation);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bp.getWidth(), bp.getHeight());
        // The left margin is the view's screen x, and the top margin is its screen y minus the
        // parent's. Example: a view at screen y 500 under a parent at 200 gets a top margin of
        // 300.
        params.setMargins(location[0], location[1] - parentLocation[1], 0, 0);
        parent.addView(snapshot, params);

        return snapshot;
    }

    private TranslateAnimation createTranslateAnimation(float dx, float dy) {
        // Offsets are absolute pixels from the start position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, dx, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, dy);
        animation.setDuration(360);
        // fillAfter holds the snapshot at the target after the 360 ms run until the end callback
        // removes it.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Like animateItemMove, but the channel moves to the upper list only when the animation ends,
     * so the lists and grid stay unchanged while the snapshot travels.
     */
    private void animateItemMoveThen(RecyclerView recyclerView, final View viewToAnimate, float toX, float toY, final int position) {

        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        ImageView snapshot = createSnapshot(parent, recyclerView, viewToAnimate);

        float dx = toX - viewToAnimate.getLeft();
        float dy = toY - viewToAnimate.getTop();
        TranslateAnimation animation = createTranslateAnimation(dx, dy);

        viewToAnimate.setVisibility(View.INVISIBLE);
        snapshot.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(snapshot);
                if (viewToAnimate.getVisibility() == View.INVISIBLE) {
                    viewToAnimate.setVisibility(View.VISIBLE);
                }
                // The position was captured at tap time; moveToMyChannels checks it against the
                // current lists again before using it.
                moveToMyChannels(position);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Takes an adapter position in the lower section and appends that channel to the end of the
     * upper list.
     */
    private void moveToMyChannels(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example: with 4 upper and 3 lower channels, position 7 gives index 7 - 4 - 2 = 1;
        // NO_POSITION or an out-of-range index is ignored.
        int index = position - myChannels.size() - 2;
        if (index < 0 || index > (moreChannels.size() - 1)) {
            return;
        }
        ChannelItem item = moreChannels.get(index);
        moreChannels.remove(index);
        myChannels.add(item);
        // After the add the upper list holds 5 channels, and the moved channel's new position is
        // myChannels.size(), the last upper slot (5 in the example).
        notifyItemMoved(position, myChannels.size() - 1 + 1);
        // The lower header now sits at myChannels.size() + 1 and is rebound so it hides once the
        // lower list is empty.
        if (moreChannels.isEmpty()) {
            notifyItemChanged(myChannels.size() + 1);
        }
    }

    /**
     * Holder for lower-section channels; a tap moves the channel up whether or not edit mode is
     * on.
     */
    private class MoreChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ChannelItemBinding binding;

        public MoreChannelViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (ChannelItemBinding) binding;
        }

        public void onBindView(ChannelItem channelItem) {
            if (binding != null) {
                String title = channelItem.getName();
                binding.titleView.setText(title);
                // Titles of four or more characters get 14dip and shorter ones 18dip; the upper
                // holder applies the same rule.
                if (title.length() >= 4) {
                    binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }else {
                    binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                }
                binding.imageView.setImageResource(R.drawable.e_);
                binding.container.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while a previous move animation is still running.
            if (isAnimating) {
                return;
            }
            isAnimating = true;
            RecyclerView recyclerView = (RecyclerView) binding.getRoot().getParent();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int adapterPosition = getAdapterPosition();
            View viewToAnimate = layoutManager.findViewByPosition(adapterPosition);
            // Adapter position myChannels.size() is the last upper channel, and its cell is the
            // reference for where the moved channel lands.
            View lastMyChannelView = layoutManager.findViewByPosition((myChannels.size() - 1) + 1);
            // findViewByPosition returns null when that cell is not laid out, and indexOfChild
            // then gives -1.
            if (recyclerView.indexOfChild(lastMyChannelView) < 0) {
                // Target view is not laid out, move without animation
                moveToMyChannels(getAdapterPosition());
                isAnimating = false;
            } else {
                int lastLeft = lastMyChannelView.getLeft();
                int lastTop = lastMyChannelView.getTop();
                // firstPosOfMore is myChannels.size() + 1, the lower header's position, so
                // cellIndex reduces to myChannels.size() % spanCount, the column the new channel
                // takes in the upper grid. Example: spanCount 4 with 8 upper channels gives 0.
                int firstPosOfMore = myChannels.size() - 1 + 2;
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                int spanCount = manager.getSpanCount();
                int cellIndex = (firstPosOfMore - 1) % spanCount;
                float toX = 0;
                float toY = 0;
                // Column 0 means the new channel starts a row where the lower header sits now;
                // otherwise it lands just right of the last upper channel, in the same row.
                if (cellIndex == 0) {
                    View firstOne = layoutManager.findViewByPosition(firstPosOfMore);
                    toX = firstOne.getLeft();
                    toY = firstOne.getTop();
                } else {
                    toX = lastLeft + lastMyChannelView.getWidth();
                    toY = lastTop;
                    // This applies when the list is scrolled to its last item and the last lower
                    // channel's index (moreChannels.size() - 1) is a multiple of spanCount. toY
                    // then grows by the part of the first child hidden above the top padding when
                    // position 0 is partly shown, or by one cell height when position 0 is off
                    // screen.
                    if (manager.findLastVisibleItemPosition() == getItemCount() - 1
                            && ((getItemCount() - 1 - myChannels.size() - 2) % spanCount) == 0) {
                        if (manager.findFirstVisibleItemPosition() == 0) {
                            if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
                                // Example: a first child with top -30 and a top padding of 10
                                // gives hiddenHeight 30 - 10 = 20.
                                int hiddenHeight = -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
                                toY += hiddenHeight;
                            }
                        } else {
                            toY += lastMyChannelView.getHeight();
                        }
                    }

                }
                // The animation runs before the data move only when the tapped channel is the last
                // visible item, is not in the first column of the lower grid, and is not landing
                // in a new upper row. In every other case the lists change first and the snapshot
                // animates over the rebound grid.
                if (adapterPosition == manager.findLastVisibleItemPosition()
                        &&((adapterPosition - myChannels.size() - 2)%spanCount) != 0
                        &&(cellIndex != 0)){
                    animateItemMoveThen(recyclerView, viewToAnimate, toX, toY, getAdapterPosition());
                }else {
                    moveToMyChannels(getAdapterPosition());
                    animateItemMove(recyclerView, viewToAnimate, toX, toY);
                }
            }
            // getAdapterPosition is read again here, after any move made above, rather than
            // reusing adapterPosition.
            if (listener != null) {
                listener.onMoreItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Lower-section header; it is hidden while the lower list is empty and is rebound by the move
     * methods when that changes.
     */
    public class MoreChannelHeaderHolder extends RecyclerView.ViewHolder {
        private LinearItemBinding binding;

        public MoreChannelHeaderHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (LinearItemBinding) binding;
        }

        public void onBindView() {
            if (binding != null) {
                if (moreChannels.isEmpty()) {
                    binding.container.setVisibility(View.GONE);
                } else {
                    binding.container.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holder for upper-section channels: it restyles for edit mode, starts drags and handles taps.
     */
    public class MyChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DraggableItem {

        private ChannelItemBinding mBinding;

        public MyChannelViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = (ChannelItemBinding) binding;
        }

        public void onBindView(ChannelItem channelItem) {
            if (mBinding != null) {
                String title = channelItem.getName();
                mBinding.titleView.setText(title);
                if (title.length() >= 4) {
                    mBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }else {
                    mBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                // In edit mode editable channels show the image view, while non-editable ones hide
                // it and take a different background.
                if (isEditing) {
                    if (channelItem.isEditable()) {
                        mBinding.imageView.setVisibility(View.VISIBLE);
                        mBinding.container.setBackgroundResource(R.drawable.bx);
                    } else {
                        mBinding.imageView.setVisibility(View.GONE);
                        mBinding.container.setBackgroundResource(R.drawable.by);
                    }
                } else {
                    mBinding.imageView.setVisibility(View.GONE);
                    mBinding.container.setBackgroundResource(R.drawable.bx);
                }
                // The selected channel's title gets a different colour; selectChannel and
                // moveToMoreChannels set that flag.
                if (channelItem.isSelected()) {
                    mBinding.titleView.setTextColor(mBinding.titleView.getContext().getResources().getColor(R.color.ay));
                } else {
                    mBinding.titleView.setTextColor(mBinding.titleView.getContext().getResources().getColor(R.color.j6));
                }
                // The tag lets the touch and click handlers read the bound channel without looking
                // up an adapter position.
                mBinding.container.setTag(channelItem);
                mBinding.container.setOnClickListener(this);
                // A long press only enters edit mode and never leaves it; returning true consumes
                // the press.
                mBinding.container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isEditing) {
                            enterEditMode();
                        }
                        return true;
                    }
                });
                mBinding.container.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        ChannelItem item = (ChannelItem) view.getTag();
                        boolean consume = false;
                        // Drags start only for editable channels in edit mode, and only when a
                        // MOVE arrives more than 100 ms after the DOWN; consume stays false, so
                        // clicks and long presses still reach the view.
                        if (isEditing && item != null && item.isEditable())
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    lastTouchTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    lastTouchTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (System.currentTimeMillis() - lastTouchTime > 100) {
                                        itemTouchHelper.startDrag(MyChannelViewHolder.this);
                                    }
                                    break;
                            }
                        return consume;
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            // Falls back to getItem when no tag is set; getItem returns null for a header
            // position.
            ChannelItem item = (ChannelItem) view.getTag();
            if (item == null) {
                item = getItem(getAdapterPosition());
            }
            if (isEditing) {
                // In edit mode, non-editable channels ignore taps, and so does every tap made
                // during a running animation.
                if ((item != null && !item.isEditable()) || isAnimating) {
                    return;
                }
                isAnimating = true;
                RecyclerView recyclerView = (RecyclerView) mBinding.getRoot().getParent();
                View viewToAnimate = recyclerView.getLayoutManager().findViewByPosition(getAdapterPosition());
                // myChannels.size() + 2 is the first lower channel, whose cell is where the
                // removed channel lands.
                View moreView = recyclerView.getLayoutManager().findViewByPosition(myChannels.size() + 2);
                if (recyclerView.indexOfChild(moreView) < 0) {
                    // Target view is not laid out, move without animation
                    moveToMoreChannels(getAdapterPosition());
                    isAnimating = false;
                } else {
                    float toX, toY;
                    GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int spanCount = manager.getSpanCount();
                    int positionOfLastItem = myChannels.size() + 2 - 1;
                    // When the last upper channel sits in the first column ((size - 1) % spanCount
                    // == 0), the target is position size + 1, the lower header; otherwise it is
                    // the first lower channel's cell. Example: spanCount 4 with 5 upper channels
                    // gives 4 % 4 = 0, so the header's spot.
                    if ((myChannels.size() - 1) % spanCount == 0) {
                        View previousItem = recyclerView.getLayoutManager().findViewByPosition(positionOfLastItem);
                        toX = previousItem.getLeft();
                        toY = previousItem.getTop();
                    } else {
                        toX = moreView.getLeft();
                        toY = moreView.getTop();
                    }
                    // The lists change before the snapshot animates, and isAnimating is cleared
                    // only when the animation ends.
                    moveToMoreChannels(getAdapterPosition());
                    animateItemMove(recyclerView, viewToAnimate, toX, toY);
                }
            } else {
                // Outside edit mode a tap goes to the listener instead of moving anything.
                if (listener != null) {
                    listener.onItemClick(view, getAdapterPosition());
                }
            }
        }

        /**
         * onItemSelected scales the container to 110%, and onItemFinish resets it to 100%.
         */
        @Override
        public void onItemSelected() {
            mBinding.container.setScaleX(1.1f);
            mBinding.container.setScaleY(1.1f);
        }

        @Override
        public void onItemFinish() {
            mBinding.container.setScaleX(1.0f);
            mBinding.container.setScaleY(1.0f);
        }
    }

    public class MyChannelHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextPairBinding mBinding;

        public MyChannelHeaderHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = (TextPairBinding) binding;
        }

        /**
         * Toggling the mode animates the edit button's width between 90dp and 54dp and swaps both
         * texts at the end. Otherwise the texts are set at once.
         */
        public void onBindView() {
            if (mBinding != null) {

                // needsHeaderUpdate is not cleared here, so every later header rebind animates too
                // until setNeedsHeaderUpdate(false) is called.
                if (needsHeaderUpdate) {
                    if (isEditing) {
                        animateWidth(mBinding.editButton, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mBinding.hintText.setText(R.string.as);
                                mBinding.editButton.setText(R.string.ai);
                            }
                        }, DisplayUtil.dpToPx(90), DisplayUtil.dpToPx(54));
                    } else {
                        animateWidth(mBinding.editButton, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mBinding.hintText.setText(R.string.at);
                                mBinding.editButton.setText(R.string.c4);
                            }
                        }, DisplayUtil.dpToPx(54), DisplayUtil.dpToPx(90));
                    }
                } else {
                    if (isEditing) {
                        mBinding.hintText.setText(R.string.as);
                        mBinding.editButton.setText(R.string.ai);
                    } else {
                        mBinding.hintText.setText(R.string.at);
                        mBinding.editButton.setText(R.string.c4);
                    }
                }
                mBinding.editButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Toggles edit mode; either path rebinds the header and the upper channels with
            // needsHeaderUpdate set.
            if (isEditing) {
                exitEditMode();
            } else {
                enterEditMode();
            }
        }
    }

    /**
     * Callbacks to the host; the positions passed are adapter positions, with the upper header
     * counted at 0.
     */
    public interface ChannelActionListener {
        void onItemClick(View view, int position);

        void onMoreItemClick(View view, int position);

        /**
         * onItemChecked fires when removing the selected channel hands the selection to another
         * one; onItemMovedToMore gets the moved channel's new adapter position.
         */
        void onItemChecked(ChannelItem item);

        void onItemMovedToMore(int moveIndex);
    }
}
