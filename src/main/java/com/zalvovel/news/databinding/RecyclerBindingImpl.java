/*
 * Concrete binding for a layout with a RelativeLayout root holding a RecyclerView, an ImageView
 * and three other views. mapBindings gathers the root and five id-tagged views into six slots, and
 * the private constructor casts and passes them to RecyclerBinding in its parameter order. Nothing
 * is data-bound, so the rebind cycle only sets and clears a dirty flag.
 */
package com.zalvovel.news.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tfn.feed.tenfreshnews.R;

public class RecyclerBindingImpl extends RecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map to slots in table order: lf is 1, mt 2, c3 3, mj 4 and by 5; slot 0 stays for
        // the root, hence the size 6 given to mapBindings.
        sViewsWithIds.put(R.id.lf, 1);
        sViewsWithIds.put(R.id.mt, 2);
        sViewsWithIds.put(R.id.c3, 3);
        sViewsWithIds.put(R.id.mj, 4);
        sViewsWithIds.put(R.id.by, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public RecyclerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // listView takes slot 5, imageView slot 3, statusBarSpace slot 1, extra slot 4 and container
        // slot 2. The id table order decides which view each field gets.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[3]
            , (View) bindings[1]
            , (View) bindings[4]
            , (RelativeLayout) bindings[2]
            );
        // Root RelativeLayout from slot 0; its tag is cleared before setRootTag attaches this
        // binding to root, then invalidateAll schedules the first, empty, binding pass.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Overwritten with 1 by the constructor's invalidateAll, so hasPendingBindings is true until
     * executeBindings sets it to 0.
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
     * With no variables to apply, clearing the flag under the same lock used by invalidateAll is
     * all this pass does.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
