/*
 * Binds a PoiViewModel to the fragment_poi views: the title and subtitle text views receive HTML
 * text, and the animate-menu button receives a background tint read from the model's behavior map.
 * Setting the model or invalidating sets bits in mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later snapshots and clears those bits, reads the model once and writes
 * every bound view. The constructor maps the layout's views into an array and keeps the ones
 * without ids as private fields.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class FragmentPoiBindingImpl extends FragmentPoiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids go to slots 4 to 7. Slots 0 to 3 hold the root, the two text views and
        // the button, and the constructor reads all of them from the same array.
        sViewsWithIds.put(R.id.vpPager, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.bottomLayout, 6);
        sViewsWithIds.put(R.id.fab_container, 7);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // 0x1L: item changed, 0x2L: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPoiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPoiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no local fields are observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (me.relex.circleindicator.CircleIndicator) bindings[5]
            , (com.dallatix.utilities.HackyViewPager) bindings[4]
            );
        this.btnAnimateMenu.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the invalidate-all bit and schedules the first
        // pass, so every view is written once after construction.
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
            setItem((com.dallatix.vdtbase.dataprovider.PoiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // A false result tells the caller that variableId is not a variable of this layout.
            // Only BR.item is accepted, and a value of another type fails the cast.
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PoiViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit is already set when observers are notified, so the pass scheduled next
        // reads the new model.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a setItem arriving during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Integer itemBehaviorbehavior_outputPoiButtonColor = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        java.lang.Object itemBehaviorbehavior_outputPoiButtonColor1 = null;

        com.dallatix.vdtbase.dataprovider.PoiViewModel item = mItem;

        // Mask 0x3 covers item changed (0x1) and invalidate all (0x2), and either one rereads all
        // three values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.getBehavior(_behavior_outputPoiButtonColor_)
                    itemBehaviorbehavior_outputPoiButtonColor1 = item.getBehavior("behavior_outputPoiButtonColor");
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }


                // getBehavior returns an Object, so a non-null value must be an Integer or this
                // cast throws ClassCastException.
                if (itemBehaviorbehavior_outputPoiButtonColor1 != null) {
                    // read (_item.getBehavior(_behavior_outputPoiButtonColor_) as java.lang.Integer)
                    itemBehaviorbehavior_outputPoiButtonColor = (java.lang.Integer) itemBehaviorbehavior_outputPoiButtonColor1;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setBackgroundTintList exists only from API 21, so older builds leave the button tint
            // unchanged.
            if (getBuildSdkInt() >= 21) {
                // A missing color becomes 0. For example, a null item leaves the color null, so
                // the tint becomes 0 and both text views get null text.
                this.btnAnimateMenu.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(itemBehaviorbehavior_outputPoiButtonColor == null ? 0 : itemBehaviorbehavior_outputPoiButtonColor));
            }
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView1, itemTitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView2, itemSubtitle);
        }
    }
}
