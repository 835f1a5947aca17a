/*
 * Shows a LanguageItemViewModel's description, upper-cased, in the single text view of the
 * language item layout. setItem and invalidateAll set dirty bits 0x1 and 0x2 and request a rebind.
 * executeBindings clears the bits under the object lock and writes the text when either bit was
 * set.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;

public class ItemLanguageBindingImpl extends ItemLanguageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView textView;
    /**
     * All bits are set at first, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1;

    public ItemLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setItem((com.dallatix.vdtbase.dataprovider.LanguageItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.LanguageItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit, giving 0x3 when both calls happen before a
            // pass.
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
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.LanguageItemViewModel item = mItem;
        java.lang.String itemDescriptionToUpperCase = null;
        java.lang.String itemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the description null, and the null check below then yields
                // null instead of calling toUpperCase. toUpperCase() uses the default locale, so
                // "italiano" becomes "ITALIANO", but results for letters such as i can differ
                // under a Turkish locale.
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                }


                // read item.description.toUpperCase()
                itemDescriptionToUpperCase = (itemDescription != null) ? itemDescription.toUpperCase() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text is written on every dirty pass and is null when there is no item or no
            // description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemDescriptionToUpperCase);
        }
    }
}
