/*
 * Concrete binding for extra_custom_content. It tracks one variable, item, in bit 0 of a
 * dirty-flag word, and bit 1 marks a full invalidation. setItem and invalidateAll set bits and
 * request a rebind. executeBindings later reads and zeroes the word under the same lock, and
 * hasPendingBindings reports whether any bit is still set. No view receives a value from item.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;

/**
 * Binds extra_custom_content. The including item binding hands it the BlockSheet and shows it for
 * CUSTOM blocks; the base layout has no expressions, so a pass only clears the flags.
 */
public class ExtraCustomContentBindingImpl extends ExtraCustomContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ExtraCustomContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's tagged views into an array of size 1, and slot 0 holds
        // the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ExtraCustomContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the marker tag on the root view now that it has been collected.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 1 (0x2), so the first pass treats everything as changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word, so after a fresh construction the flags are exactly
                // 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. After setItem on a fresh binding the word is 0x2 |
            // 0x1 = 0x3, so this returns true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted; for any other id the variable is ignored and false is
        // returned.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.BlockSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.BlockSheet Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets flag 0 (0x1) under the lock, so the write cannot race with executeBindings
            // zeroing the word.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the item property are notified before the rebind is requested.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so a flag set by a later
            // setItem survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
