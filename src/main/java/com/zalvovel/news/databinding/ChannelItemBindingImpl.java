/*
 * Concrete binding for the channel item layout. The public constructor lets
 * ViewDataBinding.mapBindings gather the root and three id-tagged views into a four-slot array,
 * and the private constructor hands those slots to ChannelItemBinding. No variables or observables
 * are bound, so the rebind cycle is only a dirty flag that invalidateAll sets, executeBindings
 * clears and hasPendingBindings reads.
 */
package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;

public class ChannelItemBindingImpl extends ChannelItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is kept for the root, so bv lands in slot 1 (container), bx in 2 (imageView) and
        // bw in 3 (titleView); the size 4 passed to mapBindings must cover slot 3.
        sViewsWithIds.put(R.id.bv, 1);
        sViewsWithIds.put(R.id.bx, 2);
        sViewsWithIds.put(R.id.bw, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ChannelItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChannelItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            );
        // The root RelativeLayout comes from slot 0; its tag is cleared before setRootTag attaches
        // this binding to root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1, so a new binding reports
     * pending bindings until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * The layout declares no variables, so no variable id is handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the pass that requestRebind schedules; with nothing to bind, clearing the flag under
     * the lock is its whole effect.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
