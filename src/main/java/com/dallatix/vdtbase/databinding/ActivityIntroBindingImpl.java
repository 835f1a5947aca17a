/*
 * Concrete binding for the intro layout. Its constructor maps the view tree into a three-slot
 * array and stores the root RelativeLayout and two children that have ids. It then schedules a
 * first rebind through invalidateAll. The dirty-flag long records pending work: hasPendingBindings
 * reports any set bit, and executeBindings clears the bits without writing to any view.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.IntroActivityViewModel;

public class ActivityIntroBindingImpl extends ActivityIntroBinding {
    
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x2L.
     */
    private long mDirtyFlags = -1;
    
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot indexes in the array returned by mapBindings. Index 0 holds the root, so the two
        // children use 1 and 2.
        sViewsWithIds.put(R.id.headerContainer, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    public ActivityIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull  View  root)  {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds) );
    }
    private ActivityIntroBindingImpl(DataBindingComponent bindingComponent, View root , Object[] bindings ) {
        super(bindingComponent,root ,0 , (ImageView)bindings[1] , (RecyclerView)bindings[2] , (RelativeLayout)bindings[0]  );
        rootView.setTag (null );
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
            setItem((IntroActivityViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and no rebind is requested, so assigning a
     * new item does not by itself change any view.
     */
    public void setItem(@Nullable IntroActivityViewModel Item) {
        this.mItem = Item;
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
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
