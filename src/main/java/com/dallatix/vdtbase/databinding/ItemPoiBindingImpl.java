/*
 * Writes a PoiItemViewModel into the card: an index number, a circular image and a title. The card
 * background and the text colour come from the item's behavior map, using the selected or the
 * unselected keys according to isSelected. setItem and invalidateAll set dirty bits and request a
 * rebind, and executeBindings does the reads and writes in one pass. Changes inside the model are
 * not watched, so a selection change needs another setItem or invalidateAll.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;

/**
 * Binds item_poi to a PoiItemViewModel: number, image and title, in the colours of the item's
 * behaviours for its selected or unselected state.
 */
public class ItemPoiBindingImpl extends ItemPoiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * 0x1 marks a new item and 0x2 a full invalidation. The -1 start keeps every bit set until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemPoiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the CardView root, the index text, the image and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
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
            setItem((com.dallatix.vdtbase.dataprovider.PoiItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PoiItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so this never has a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock lets a setItem made during the update
            // start its own pass.
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.PoiItemViewModel item = mItem;
        java.lang.String itemIndex = null;
        java.lang.String itemImageName = null;
        java.lang.String itemTitle = null;
        boolean itemIsSelected = false;
        // The values under the four colour keys are cast to Integer. Any other type stored there
        // makes executeBindings throw ClassCastException.
        java.util.HashMap<java.lang.String, java.lang.Object> itemBehavior = null;
        java.lang.Integer itemBehaviorColor = null;
        java.lang.Integer itemBehaviorTextColor = null;
        int itemColor = 0;
        int itemTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.index
                    itemIndex = item.getIndex();
                    // read item.imageName
                    itemImageName = item.getImageName();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                    // read item.behavior
                    itemBehavior = item.getBehavior();
                }
                // A null map, which also results from a null item, skips both lookups. Both
                // colours stay null and so become 0.
                if (itemBehavior != null) {
                    // read item.isSelected ? item.behavior["behavior_selectedColor"] : item.behavior["behavior_unselectedColor"]
                    itemBehaviorColor = (java.lang.Integer) itemBehavior.get(itemIsSelected ? "behavior_selectedColor" : "behavior_unselectedColor");
                    // read item.isSelected ? item.behavior["behavior_selectedTextColor"] : item.behavior["behavior_unselectedTextColor"]
                    itemBehaviorTextColor = (java.lang.Integer) itemBehavior.get(itemIsSelected ? "behavior_selectedTextColor" : "behavior_unselectedTextColor");
                }


                // a missing colour unboxes to 0
                itemColor = (itemBehaviorColor != null) ? itemBehaviorColor : 0;
                // For example, if the item is unselected and behavior holds only
                // behavior_unselectedColor, itemColor takes that value and itemTextColor becomes
                // 0, which as an ARGB colour is fully transparent.
                itemTextColor = (itemBehaviorTextColor != null) ? itemBehaviorTextColor : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The background and the text colours are written on every pass, so a colour of 0 also
            // replaces whatever an earlier item had set.
            this.mboundView0.setCardBackgroundColor(itemColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemIndex);
            this.mboundView1.setTextColor(itemTextColor);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadCircularImage(this.mboundView2, itemImageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
            // The index and the title always share one text colour.
            this.mboundView3.setTextColor(itemTextColor);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
