/*
 * Concrete binding for activity_discover_intro that writes the item's title and description as
 * HTML text into two unnamed TextViews. mapBindings collects the views once into an 8-slot array:
 * slots 0 to 2 are the root and the two text views, and slots 3 to 7 come from sViewsWithIds.
 * setItem and invalidateAll set dirty bits and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock, then updates the text.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ActivityDiscoverIntroBindingImpl extends ActivityDiscoverIntroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child ID to its slot in the bindings array; the constructor casts those same
        // slots, for example btnBack at 3 and fullscreenButton at 7, so the numbers must stay in
        // step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.topContainer, 4);
        sViewsWithIds.put(R.id.sliderContainer, 5);
        sViewsWithIds.put(R.id.slideToReveal, 6);
        sViewsWithIds.put(R.id.fullscreenButton, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityDiscoverIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total slot count, covering indices 0 to 7 used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDiscoverIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (it.galmetra.SlideToRevealImage) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the text views are filled even if setItem is never
        // called; with a null item both receive null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; executeBindings masks with 0x3, so this bit alone
                // is enough to refresh both text views.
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
        // Only BR.item is accepted; any other variable ID returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.DiscoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.DiscoverViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit is ORed in rather than assigned, so a pending invalidate-all bit is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means any flags set while bindings run
            // start a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemDescription = null;
        com.dallatix.vdtbase.dataprovider.DiscoverViewModel item = mItem;

        // Either bit reads title and description; if the item is null, both stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView1, itemTitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView2, itemDescription);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2 straight
     * away.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
