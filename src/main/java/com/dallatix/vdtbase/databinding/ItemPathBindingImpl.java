/*
 * Fills the image, the badge and the two text views of item_path from a PathItemViewModel. setItem
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later reads
 * imageNameOrUrl, downloadStatusImage, title and subtitle in one pass and writes them to the
 * views. Properties inside the model are not watched, so a change to one shows only after setItem
 * is called again or the binding is invalidated.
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
 * Binds item_path to a PathItemViewModel: the image, the download/purchase badge, the title and
 * the HTML subtitle. The "imageContainer" tag of the card content is left alone: the adapter
 * looks it up by that tag.
 */
public class ItemPathBindingImpl extends ItemPathBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only through an id go in this map. pathCard has no expression, so it is found
     * by R.id.pathCard and stored in slot 5, after the root in slot 0 and the four bound views in
     * slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pathCard, 5);
    }
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Every bit stays set until the constructor's invalidateAll leaves only 0x2. The bit 0x1
     * stands for a new item.
     */
    private long mDirtyFlags = -1;

    public ItemPathBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root container, 1 to 4 for the views with expressions, and 5 for
        // pathCard.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Only views that carry binding tags are cleared here, so pathCard, which is reached by
        // id, is not in this list.
        this.pathContainer.setTag(null);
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
            setItem((com.dallatix.vdtbase.dataprovider.PathItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for every id except BR.item.
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PathItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered with this binding, so there is never a change to
        // report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock guards mDirtyFlags against a setItem on another thread. Clearing it before the
        // views are written lets a request made meanwhile schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.PathItemViewModel item = mItem;
        java.lang.String itemImageNameOrUrl = null;
        android.graphics.drawable.Drawable itemDownloadStatusImage = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves every value null: the image loader receives null, and
                // setImageDrawable(null) removes any badge.
                if (item != null) {
                    // read item.imageNameOrUrl
                    itemImageNameOrUrl = item.getImageNameOrUrl();
                    // read item.downloadStatusImage
                    itemDownloadStatusImage = item.getDownloadStatusImage();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageNameOrUrl(this.mboundView1, itemImageNameOrUrl);
            // The drawable is applied exactly as the model returns it, so the model alone decides
            // which badge, if any, appears.
            this.mboundView2.setImageDrawable(itemDownloadStatusImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView4, itemSubtitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
