/*
 * ItemTouchHelper callback that allows reordering by drag only, with swiping off. Long-press drag
 * is also off, so a drag has to be started by a startDrag call on the helper. A move is accepted
 * only between holders of the same view type and is passed on to the adapter when it implements
 * ItemMoveListener. Holders that implement DraggableItem get onItemSelected when a drag starts and
 * onItemFinish when the helper clears their view.
 */
package com.zalvovel.news.channel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid layouts let an item move in all four directions. Any other layout manager allows
        // only up and down.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // A cell can only trade places with a cell of the same view type. Returning false leaves
        // both positions unchanged.
        if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            return false;
        }else {
            if(recyclerView.getAdapter() instanceof ItemMoveListener){
                ItemMoveListener callback = (ItemMoveListener) recyclerView.getAdapter();
                callback.onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
            }
        }
        // True tells the helper the move happened, even when the adapter is not an
        // ItemMoveListener and nothing was reordered.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states, such as a drag starting, notify the holder; the end of the drag is
        // handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DraggableItem) {
                DraggableItem draggableItem = (DraggableItem) viewHolder;
                draggableItem.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DraggableItem) {
            DraggableItem draggableItem = (DraggableItem) viewHolder;
            draggableItem.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
