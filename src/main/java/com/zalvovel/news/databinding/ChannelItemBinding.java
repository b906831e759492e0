/*
 * Abstract binding that keeps final references to a RelativeLayout container, a TextView and an
 * ImageView, which a generated subclass finds in the inflated root and passes in.
 */
package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ChannelItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout container;
    /**
     * Arguments arrive as container, titleView, imageView; ChannelItemBindingImpl casts its
     * binding slots in this exact order, so a change here must be mirrored there.
     */
    protected ChannelItemBinding(Object bindingComponent, View root, int localFieldCount,
                                 RelativeLayout container,TextView titleView,ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.imageView = imageView;
    }

}
