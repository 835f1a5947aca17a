/*
 * Binds one FeedViewModel to a card whose views show an image, a title, a publication date and
 * detail text. A long of dirty bits records what must be redrawn: setItem sets 0x1, invalidateAll
 * sets 0x2, and each then asks the base class for a rebind. executeBindings later takes and clears
 * those bits under the object lock, reads the item's four strings once, and passes them to helper
 * functions for each view. With a null item, every view receives null.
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

public class ItemFeedBindingImpl extends ItemFeedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image container is looked up by its resource id and kept in binding slot 5, the last
        // of the six slots. The other views are reached through layout tags.
        sViewsWithIds.put(R.id.imageContainer, 5);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true from construction until
     * the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ItemFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 of the mapped array is the root card. Slots 1 to 5 go to the base constructor in its
     * parameter order, and those views then have their binding tags cleared.
     */
    private ItemFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
        );
        this.feedDetailText.setTag(null);
        this.image.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.pubDate.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so the views are written once even
        // before setItem is called.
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
            setItem((com.dallatix.vdtbase.dataprovider.FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.FeedViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit: invalidateAll then setItem leaves 0x2 | 0x1 =
            // 0x3, and both are cleared together by the next executeBindings.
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
        // Snapshot and reset happen under the same lock that setItem and invalidateAll use, so a
        // change arriving while views are written leaves fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.FeedViewModel item = mItem;
        java.lang.String itemImageUrl = null;
        java.lang.String itemDescription = null;
        java.lang.String itemPubDate = null;
        java.lang.String itemTitle = null;

        // The 0x3 mask covers both bits, so either setItem or invalidateAll re-reads all four
        // properties. There is no per-property tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.pubDate
                    itemPubDate = item.getPubDate();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.feedDetailText, itemDescription);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadUrl(this.image, itemImageUrl);
            com.dallatix.vdtbase.support.BindingExtensionsKt.pubDate(this.pubDate, itemPubDate);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.title, itemTitle);
            // setTransitionName exists only from API 21. On older builds the image gets no
            // transition name, while the other views are still written.
            if (getBuildSdkInt() >= 21) {
                this.image.setTransitionName(itemImageUrl);
            }
        }
    }
}
