package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextPairBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * Parameters run firstText, a middle TextView, then secondText. The generated subclass relies
     * on this order.
     */
    protected TextPairBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView firstText,TextView textView,
                              TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
