/*
 * Concrete binding for the scratch-card intro layout. The constructor maps the view tree into ten
 * slots and passes the seven views with ids to the base class. It keeps the root and two text
 * views without ids privately, then calls invalidateAll to schedule a first pass. setItem marks
 * the item bit, notifies observers and requests a rebind. executeBindings then writes the item's
 * title and description into the two text views through setHtmlText, with mDirtyFlags, guarded by
 * synchronized(this), carrying pending work between these calls.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dallatix.extensions.TextViewExtensionKt;
import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.ScratchViewModel;

public class ActivityIntroScratchBindingImpl extends ActivityIntroScratchBinding {
    
    /**
     * Bit 0x1 marks an item change and 0x2 a full refresh. The field starts with all bits set
     * until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 0 is the root, and 1 and 2 are the two text views without ids, so views with ids
        // start at 3, for 10 slots in total.
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.topContainer, 4);
        sViewsWithIds.put(R.id.scratchContainer, 5);
        sViewsWithIds.put(R.id.hiddenImage, 6);
        sViewsWithIds.put(R.id.scratchView, 7);
        sViewsWithIds.put(R.id.fullscreenButton, 8);
        sViewsWithIds.put(R.id.refresh, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    public ActivityIntroScratchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull  View  root)  {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds) );
    }
    private ActivityIntroScratchBindingImpl(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        super(bindingComponent,root ,0 , (android.widget.ImageButton)bindings[3] , (android.widget.ImageButton)bindings[8] , (android.widget.ImageView)bindings[6] , (android.widget.ImageButton)bindings[9] , (androidx.cardview.widget.CardView)bindings[5] , (com.anupkumarpanwar.scratchview.ScratchView)bindings[7] , (android.widget.RelativeLayout)bindings[4]  );
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout)bindings[0];
        mboundView0.setTag (null );
        // These text views have no id entry above, so they are held only here; they receive the
        // title and description.
        mboundView1 = (android.widget.TextView)bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (android.widget.TextView)bindings[2];
        mboundView2.setTag(null);
        setRootTag (root );
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ScratchViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable ScratchViewModel Item) {
        this.mItem = Item;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a change made during a pass is kept for the next one.
        synchronized(this) {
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
        // Copies and clears the flags in one locked step. After the constructor the copy is 0x2,
        // and after setItem it includes 0x1; either passes the 0x3 mask below.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        String itemDescription = null;
        ScratchViewModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, and setHtmlText receives null for each
                // view.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewExtensionKt.setHtmlText(this.mboundView1, itemTitle);
            TextViewExtensionKt.setHtmlText(this.mboundView2, itemDescription);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
