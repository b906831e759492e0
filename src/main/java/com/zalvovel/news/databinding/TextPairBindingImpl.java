/*
 * Concrete binding for a layout with a ConstraintLayout root and three id-tagged TextViews.
 * mapBindings collects them into four slots, and the private constructor passes the TextViews to
 * TextPairBinding. No variables or observables exist, so the only state is the dirty flag that
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;

public class TextPairBindingImpl extends TextPairBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // hh is slot 1, hi slot 2 and bt slot 3, so bt feeds editButton, hh the middle argument
        // and hi hintText; slot 0 is the root, hence size 4.
        sViewsWithIds.put(R.id.hh, 1);
        sViewsWithIds.put(R.id.hi, 2);
        sViewsWithIds.put(R.id.bt, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public TextPairBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextPairBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // editButton takes slot 3, titleText slot 1 and hintText slot 2, so reordering the id table
        // swaps which view each field gets.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Root ConstraintLayout from slot 0; its tag is cleared before setRootTag attaches this
        // binding to root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1, so a fresh binding reports
     * pending bindings until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings write it under.
     */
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
