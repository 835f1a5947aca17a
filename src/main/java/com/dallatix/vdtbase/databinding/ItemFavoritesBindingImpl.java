/*
 * Draws one favourite card of item_favorites from a FavoriteViewModel. setItem sets bit 0x1 and
 * queues a rebind, while invalidateAll sets 0x2. executeBindings reads isBig, isPlus, image, title
 * and subtitle once. It turns isBig into a card height in pixels and isPlus into two opposite
 * visibility flags, then applies all of them whenever either bit is pending.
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
 * Binds item_favorites to a FavoriteViewModel. Big cards are one and a half times the small
 * height, so the two staggered columns interlock; the trailing "+" entry shows only the plus sign.
 */
public class ItemFavoritesBindingImpl extends ItemFavoritesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Every bit stays set until the constructor's invalidateAll resets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemFavoritesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged slots: card root, image, text column, title, subtitle and the plus sign.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFavoritesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; both bits lead to the same full pass.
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
        // BR.item is the only accepted variable; other ids return false.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.FavoriteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.FavoriteViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only setItem and invalidateAll trigger a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock, so a setItem during the pass sets a new
            // bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.FavoriteViewModel item = mItem;
        boolean itemIsBig = false;
        boolean itemIsPlus = false;
        boolean itemIsPlusNot = false;
        // Holds pixels, because getDimension resolves the dimen for the current density. For a
        // small height of 120 px, a big card gets 120 × 1.5 = 180 px.
        float itemIsBigHeight = 0f;
        java.lang.String itemImage = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, isBig and isPlus stay false. The card takes the small height
                // and shows the image and text column with null values, and the plus sign stays
                // gone.
                if (item != null) {
                    // read item.isBig
                    itemIsBig = item.isBig();
                    // read item.isPlus
                    itemIsPlus = item.isPlus();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }


                // read item.isBig ? @dimen/favorite_small_height * 1.5f : @dimen/favorite_small_height
                itemIsBigHeight = ((itemIsBig) ? (mboundView0.getResources().getDimension(R.dimen.favorite_small_height) * 1.5f) : (mboundView0.getResources().getDimension(R.dimen.favorite_small_height)));
                // read !item.isPlus
                itemIsPlusNot = !itemIsPlus;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The height is recomputed on every pass, so rebinding the same views to a small item
            // shrinks a card that was big.
            com.dallatix.vdtbase.support.BindingExtensionsKt.setLayoutHeight(this.mboundView0, itemIsBigHeight);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.mboundView1, itemImage);
            // The image and the text column share itemIsPlusNot, while the plus sign gets
            // itemIsPlus, so exactly one of the two groups is visible for any item.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView1, itemIsPlusNot);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView2, itemIsPlusNot);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView3, itemTitle);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView4, itemSubtitle);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView5, itemIsPlus);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
