/*
 * Callbacks a view holder gets when its drag starts and ends.
 */
package com.zalvovel.news.channel;

/**
 * 拖拽item对象 实现拖拽效果
 */

public interface DraggableItem {
    void onItemSelected();

    void onItemFinish();
}
