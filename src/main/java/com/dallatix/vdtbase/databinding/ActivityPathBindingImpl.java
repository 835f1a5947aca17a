/*
 * Maps the activity_path tree into six slots, binds both includes and keeps the header binding in
 * step with this one. setItem records the item, marks 0x2L and schedules a rebind. executeBindings
 * then forwards the item to pathTopbar and runs the header's bindings in the same pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach pathTopbar, so the pair is
 * refreshed, checked and observed together.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

/**
 * Binds activity_path. Its only expression hands the item to the included path_header_content
 * (pathTopbar); the plain bottom_sheet_list include is bound by id.
 */
public class ActivityPathBindingImpl extends ActivityPathBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The header include sits in the LinearLayout of slot 1 and takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"path_header_content"},
            new int[] {2},
            new int[] {R.layout.path_header_content});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 hold the views with ids, slot 0 the CoordinatorLayout root and slot 1 the
        // LinearLayout around the header.
        sViewsWithIds.put(R.id.mapContainer, 3);
        sViewsWithIds.put(R.id.floorContainer, 4);
        sViewsWithIds.put(R.id.bottomPathSheet, 5);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // 0x1L: included layout changed, 0x2L: item changed, 0x4L: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPathBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, and onFieldChange handles the header as field 0. The bottom
        // sheet is null when nothing filled slot 5.
        super(bindingComponent, root, 1
            , bindings[5] != null ? com.dallatix.vdtbase.databinding.BottomSheetListBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.dallatix.vdtbase.databinding.PathHeaderContentBinding) bindings[2]
            );
        // Ties the header to this binding, so a rebind the header requests is scheduled through
        // this one.
        setContainedBinding(this.pathTopbar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        pathTopbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so waiting on this binding also waits
        // on the header.
        if (pathTopbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.PathActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PathActivityViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes with the same lifecycle owner as this binding.
        pathTopbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePathTopbar((com.dallatix.vdtbase.databinding.PathHeaderContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePathTopbar(com.dallatix.vdtbase.databinding.PathHeaderContentBinding PathTopbar, int fieldId) {
        switch (fieldId) {
            // Only fieldId BR._all marks 0x1L; any other id returns false and marks nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setItem that arrives during the pass
            // sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.PathActivityViewModel item = mItem;

        // 0x6L covers item-changed and invalidate-all. After setItem the flags are 0x2L, so 0x2L &
        // 0x6L is nonzero and the item is passed on. A header-only 0x1L skips this step.
        if ((dirtyFlags & 0x6L) != 0) {

            this.pathTopbar.setItem(item);
        }
        // Runs even when no flag was set, so the header's own pending work is flushed in this
        // pass.
        executeBindingsOn(pathTopbar);
    }
    /* flag mapping
        flag 0 (0x1L): pathTopbar
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
