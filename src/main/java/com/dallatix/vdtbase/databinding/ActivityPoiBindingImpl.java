/*
 * Maps the activity_poi tree into thirteen slots, the CoordinatorLayout root at 0 and the twelve
 * views with ids at 1 to 12, and hands them to the base class in its own argument order. The dirty
 * flags only mark that a pass is pending. The constructor's invalidateAll sets 0x2L and schedules
 * a rebind, executeBindings clears it, and setItem touches neither.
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
 * Binds activity_poi. The item variable is declared but no expression reads it, so setItem only
 * stores it.
 */
public class ActivityPoiBindingImpl extends ActivityPoiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers do not follow the base constructor's order, so the constructor below maps
        // each one. For example, slot 1, topbar, becomes the eleventh argument.
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.btnIsFavorite, 4);
        sViewsWithIds.put(R.id.player_layout, 5);
        sViewsWithIds.put(R.id.btnPlayPause, 6);
        sViewsWithIds.put(R.id.seekbar, 7);
        sViewsWithIds.put(R.id.vpPager, 8);
        sViewsWithIds.put(R.id.btnPrevious, 9);
        sViewsWithIds.put(R.id.btnNext, 10);
        sViewsWithIds.put(R.id.opaqueView, 11);
        // the included bottom_sheet_poi is a plain layout: found by the include id, bound below
        sViewsWithIds.put(R.id.bottomPoiSheet, 12);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * All bits are set at first, and the constructor's invalidateAll narrows this to 0x2L.
     */
    private long mDirtyFlags = -1;

    public ActivityPoiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root plus the twelve ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The sheet is bound from slot 12 and passed as null if that slot
        // stayed empty. Slot 10, btnNext, is the fourth argument, and slot 9, btnPrevious, is the
        // sixth.
        super(bindingComponent, root, 0
            , bindings[12] != null ? com.dallatix.vdtbase.databinding.BottomSheetPoiBinding.bind((android.view.View) bindings[12]) : null
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[9]
            , (me.relex.circleindicator.CircleIndicator) bindings[3]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so that it can be retrieved from the view later.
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
        // True only between an invalidateAll and the next executeBindings, because setItem sets no
        // flag.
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
        // Any other id returns false, so the caller knows the variable was not accepted.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.PoiActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PoiActivityViewModel Item) {
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending mark under the same lock invalidateAll takes, and no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
