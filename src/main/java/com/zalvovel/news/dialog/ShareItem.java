/*
 * Plain holder for one cell of the share grid: the icon drawable, the label shown under it, and
 * the type string that the click handler routes on.
 */
package com.zalvovel.news.dialog;

import android.graphics.drawable.Drawable;

public class ShareItem {

    Drawable icon;
    String title;
    String type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
