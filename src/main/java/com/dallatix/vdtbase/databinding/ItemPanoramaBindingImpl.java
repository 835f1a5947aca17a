/*
 * Renders a PathItemViewModel into the panorama item: the title as plain text, the description as
 * HTML, an image from a name or URL, and a foreground drawable over that image. setItem sets dirty
 * bit 0x1 and invalidateAll sets 0x2, and both request a rebind. executeBindings takes and clears
 * the bits under the object lock, reads the four properties once, and rewrites all views when
 * either bit was set.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ItemPanoramaBindingImpl extends ItemPanoramaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The card is looked up by resource id into slot 4. The root, title, description and image
        // come from layout tags in slots 0, 1, 2 and 3.
        sViewsWithIds.put(R.id.rightItem, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView image;
    /**
     * -1 means every bit is set, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1;

    public ItemPanoramaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPanoramaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
        );
        this.lblDescription.setTag(null);
        this.lblTitle.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image = (android.widget.ImageView) bindings[3];
        this.image.setTag(null);
        setRootTag(root);
        // A full invalidation at construction makes the first pass run. With no item, the views
        // receive null strings and a null foreground.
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
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.PathItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2, so invalidateAll followed by setItem gives 0x3, and both
            // bits are cleared together.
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
        com.dallatix.vdtbase.dataprovider.PathItemViewModel item = mItem;
        java.lang.String itemDescription = null;
        android.graphics.drawable.Drawable itemForegroundImage = null;
        java.lang.String itemTitle = null;
        java.lang.String itemImageNameOrUrl = null;

        // Either bit leads to re-reading every property. A null item leaves all four values null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.foregroundImage
                    itemForegroundImage = item.getForegroundImage();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.imageNameOrUrl
                    itemImageNameOrUrl = item.getImageNameOrUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The description goes through setHtmlText while the title uses the plain
            // TextViewBindingAdapter.setText.
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.lblDescription, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblTitle, itemTitle);
            // loadImageNameOrUrl receives the value as given, null included.
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageNameOrUrl(this.image, itemImageNameOrUrl);
            // View.setForeground exists only from API 23. On older builds the foreground drawable
            // is never applied, while the text and image are still written.
            if (getBuildSdkInt() >= 23) {
                this.image.setForeground(itemForegroundImage);
            }
        }
    }
}
