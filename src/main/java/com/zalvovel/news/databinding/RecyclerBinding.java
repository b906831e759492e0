package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View statusBarSpace;
    /**
     * Only listView, imageView and statusBarSpace are stored. extra and container still arrive from
     * the subclass in this fixed order.
     */
    protected RecyclerBinding(Object bindingComponent, View root, int localFieldCount,
                              RecyclerView listView, ImageView imageView, View statusBarSpace,View extra,RelativeLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.imageView = imageView;
        this.statusBarSpace = statusBarSpace;
    }

}
