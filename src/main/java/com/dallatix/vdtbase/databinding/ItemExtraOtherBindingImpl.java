/*
 * Renders one BlockSheet into item_extra_other and forwards the same sheet to the included
 * extra_custom_content binding. Its dirty bits split into 0x1 for a change reported by the
 * included binding, 0x2 for setItem and 0x4 for invalidateAll. executeBindings reads the sheet's
 * fields only when 0x2 or 0x4 is set, then toggles each view's visibility from null or empty
 * checks, and always finishes by running the child's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each reach the included binding too, so parent and
 * child act as one unit.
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
 * Wires item_extra_other, a block of the "other" list: title, subtitle and description (hidden
 * when empty), up to three gallery images, and the included custom content for CUSTOM blocks.
 */
public class ItemExtraOtherBindingImpl extends ItemExtraOtherBinding {

    /**
     * Sized for nine slots: the eight views 0 to 7 of this layout plus the included binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 8 holds the included extra_custom_content, a direct child of the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"extra_custom_content"},
            new int[] {8},
            new int[] {R.layout.extra_custom_content});
        // No view is bound by id alone; every slot comes from a tag or from the include.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * This row holds the three gallery images. It is shown whenever the gallery value is non-null,
     * whatever the images themselves hold.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // 0x1L: included layout changed, 0x2L: item changed, 0x4L: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a nine-entry array in which slot 8 holds the included binding, not a View,
     * so the private constructor casts it to ExtraCustomContentBinding.
     */
    public ItemExtraOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemExtraOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included binding.
        super(bindingComponent, root, 1
            , (com.dallatix.vdtbase.databinding.ExtraCustomContentBinding) bindings[8]
            );
        // Links the included binding to this one, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.extraCustomContainer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4 and drops any pending 0x1 or 0x2. This does no harm because 0x4
                // alone triggers the full read, and the child is invalidated on the next line.
                mDirtyFlags = 0x4L;
        }
        extraCustomContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child may hold changes of its own even when this binding is clean, so both must be
        // checked.
        if (extraCustomContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item is the only accepted variable; other ids return false.
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.BlockSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.BlockSheet Item) {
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
        // The included layout does not receive the owner on its own, so it is passed down after
        // the base class stores it.
        extraCustomContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding passed to the super constructor; there are no
        // other local fields.
        switch (localFieldId) {
            case 0 :
                return onChangeExtraCustomContainer((com.dallatix.vdtbase.databinding.ExtraCustomContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExtraCustomContainer(com.dallatix.vdtbase.databinding.ExtraCustomContentBinding ExtraCustomContainer, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the included binding is handled: it sets 0x1, and
            // returning true lets the base class queue a rebind. Specific field ids return false.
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
        // Takes and resets the flags under the lock, so a change arriving mid-pass sets a fresh
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.BlockSheet item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        java.lang.String itemDescription = null;
        java.lang.Object itemGallery = null;
        java.lang.String itemImage1 = null;
        java.lang.String itemImage2 = null;
        java.lang.String itemImage3 = null;
        com.dallatix.vdtbase.dataprovider.ExtraBlockItemType itemType = null;
        // All flags start false, so a null item hides every optional view and the custom
        // container.
        boolean itemTitleVisible = false;
        boolean itemSubtitleVisible = false;
        boolean itemDescriptionVisible = false;
        boolean itemGalleryNotNull = false;
        boolean itemImage1NotNull = false;
        boolean itemImage2NotNull = false;
        boolean itemImage3NotNull = false;
        boolean itemTypeCUSTOM = false;

        // 0x1 alone skips this and only re-executes the child.
        if ((dirtyFlags & 0x6L) != 0) {



                // Each getter is called once per pass, and the visibility tests below use these
                // local copies.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.gallery
                    itemGallery = item.getGallery();
                    // read item.image1
                    itemImage1 = item.getImage1();
                    // read item.image2
                    itemImage2 = item.getImage2();
                    // read item.image3
                    itemImage3 = item.getImage3();
                    // read item.type
                    itemType = item.getType();
                }


                // read ((item.title) != (null)) ? (!item.title.isEmpty()) : (false)
                itemTitleVisible = (itemTitle != null) ? (!itemTitle.isEmpty()) : (false);
                // read ((item.subtitle) != (null)) ? (!item.subtitle.isEmpty()) : (false)
                itemSubtitleVisible = (itemSubtitle != null) ? (!itemSubtitle.isEmpty()) : (false);
                // read ((item.description) != (null)) ? (!item.description.isEmpty()) : (false)
                itemDescriptionVisible = (itemDescription != null) ? (!itemDescription.isEmpty()) : (false);
                // read (item.gallery) != (null)
                itemGalleryNotNull = (itemGallery) != (null);
                // read (item.image1) != (null)
                itemImage1NotNull = (itemImage1) != (null);
                // read (item.image2) != (null)
                itemImage2NotNull = (itemImage2) != (null);
                // read (item.image3) != (null)
                itemImage3NotNull = (itemImage3) != (null);
                // read (item.type) == (com.dallatix.vdtbase.dataprovider.ExtraBlockItemType.CUSTOM)
                itemTypeCUSTOM = (itemType) == (com.dallatix.vdtbase.dataprovider.ExtraBlockItemType.CUSTOM);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The container is visible only for a sheet whose type is CUSTOM, but the child
            // receives the item either way, including null.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.extraCustomContainer.getRoot(), itemTypeCUSTOM);
            this.extraCustomContainer.setItem(item);
            // A text view is gone for a null or empty string: a title of "" gives itemTitleVisible
            // false, while "Intro" keeps the view visible and is set as HTML.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView1, itemTitleVisible);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView1, itemTitle);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView2, itemSubtitleVisible);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView2, itemSubtitle);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView3, itemDescriptionVisible);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView3, itemDescription);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView4, itemGalleryNotNull);
            // The loader is called before the visibility is set, so a null URL still reaches the
            // loader and then hides the view.
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageView(this.mboundView5, itemImage1);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView5, itemImage1NotNull);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageView(this.mboundView6, itemImage2);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView6, itemImage2NotNull);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageView(this.mboundView7, itemImage3);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView7, itemImage3NotNull);
        }
        // Runs outside the dirty check, so a pass triggered only by 0x1 still brings the included
        // layout up to date.
        executeBindingsOn(extraCustomContainer);
    }
}
