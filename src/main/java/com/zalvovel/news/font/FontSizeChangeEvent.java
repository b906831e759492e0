/*
 * Carries a newly saved seek bar progress and its percent to event bus subscribers.
 */
package com.zalvovel.news.font;

public class FontSizeChangeEvent {
    public int progress;
    public int percent;

    public FontSizeChangeEvent(int progress, int percent) {
        this.progress = progress;
        this.percent = percent;
    }
}
