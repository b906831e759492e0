/*
 * Abstract binding that keeps a final reference to a LinearLayout container, filled in by a
 * generated subclass from the inflated root.
 */
package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LinearItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    /**
     * Takes the TextView before the container; LinearItemBindingImpl passes slots 1 and 0 in that
     * order.
     */
    protected LinearItemBinding(Object bindingComponent, View root, int localFieldCount,
                                TextView textView,
                              LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

}
