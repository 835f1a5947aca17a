/*
 * Concrete binding for activity_extra with one expression: rvHighlights is visible when the item's
 * highlights view model has a non-null items list, and gone otherwise. mapBindings fills a 5-slot
 * array: slot 0 is the root, slot 1 is rvHighlights, and slots 2 to 4 are the header, container
 * and rvOther from sViewsWithIds. setItem and invalidateAll set dirty bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock and applies the visibility.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ActivityExtraBindingImpl extends ActivityExtraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the constructor's casts; rvHighlights has no entry because,
        // like the root, it sits in a fixed bound slot (1).
        sViewsWithIds.put(R.id.extra_header_content, 2);
        sViewsWithIds.put(R.id.rvContainer, 3);
        sViewsWithIds.put(R.id.rvOther, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityExtraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityExtraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[2] != null ? com.dallatix.vdtbase.databinding.ExtraHeaderContentBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // rvHighlights is cleared like the root because it is one of the bound views the
        // expression updates.
        this.rvHighlights.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any earlier item bit, but executeBindings treats both bits
                // the same under mask 0x3, so no refresh is missed.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // The cast throws ClassCastException if anything other than an ExtraPathViewModel is
            // passed for BR.item.
            setItem((com.dallatix.vdtbase.dataprovider.ExtraPathViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.ExtraPathViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending invalidate-all bit alongside the item bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets flags set during binding trigger a
            // later pass.
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.ExtraPathViewModel item = mItem;
        boolean itemHighlightsViewModelItemsNull = false;
        com.dallatix.vdtbase.dataprovider.ExtraSheetViewModel itemHighlightsViewModel = null;
        boolean itemHighlightsViewModelItemsNotNull = false;
        java.util.List<?> itemHighlightsViewModelItems = null;

        // Walks item, then highlightsViewModel, then items, and stops at the first null; a null
        // item or a null highlightsViewModel leaves items null, which gives false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.highlightsViewModel
                    itemHighlightsViewModel = item.getHighlightsViewModel();
                }


                if (itemHighlightsViewModel != null) {
                    // read item.highlightsViewModel.items
                    itemHighlightsViewModelItems = itemHighlightsViewModel.getItems();
                }


                // read item.highlightsViewModel.items == null
                itemHighlightsViewModelItemsNull = (itemHighlightsViewModelItems) == (null);
                // read !(item.highlightsViewModel.items == null)
                itemHighlightsViewModelItemsNotNull = !itemHighlightsViewModelItemsNull;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: an empty items list is not null, so the flag is true and rvHighlights is
            // shown; only a null list hides it.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.rvHighlights, itemHighlightsViewModelItemsNotNull);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
