/*
 * Abstract binding holding final references to two TextViews, editButton and hintText, which a
 * generated subclass finds in the inflated root and passes through the constructor along with a
 * third TextView.
 */
package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextPairBinding extends ViewDataBinding {

    @NonNull
    public final TextView editButton;
    @NonNull
    public final TextView hintText;
    /**
     * Parameters run editButton, titleText, then hintText. The generated subclass relies on this
     * order.
     */
    protected TextPairBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView editButton,TextView titleText,
                              TextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.editButton = editButton;
        this.hintText = hintText;
    }

}
