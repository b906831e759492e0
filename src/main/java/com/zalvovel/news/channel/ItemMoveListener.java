/*
 * Lets an adapter reorder its data when a dragged item passes another.
 */
package com.zalvovel.news.channel;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
