/*
 * Binds a BlockSheet to the item_extra_highlights views and drives the included
 * extra_custom_content binding as a child. Setting the item or invalidating marks bits in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings snapshots and clears
 * the bits, reads every item property once, derives visibility flags, writes all views and then
 * runs the child's pending bindings. The child is also observed as local field 0, and
 * invalidation, pending-state checks and lifecycle owner changes are forwarded to it.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ItemExtraHighlightsBindingImpl extends ItemExtraHighlightsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots cover indices 0 to 10. The included layout sits inside view 0, the root,
        // and its binding is stored in slot 10, which the constructor passes to the base class as
        // extraCustomContainer.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"extra_custom_content"},
            new int[] {10},
            new int[] {R.layout.extra_custom_content});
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
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // 0x1L: included layout changed, 0x2L: item changed, 0x4L: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemExtraHighlightsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemExtraHighlightsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one observed local field is the included binding, which onFieldChange handles as id
        // 0.
        super(bindingComponent, root, 1
            , (com.dallatix.vdtbase.databinding.ExtraCustomContentBinding) bindings[10]
            );
        // Registers the included binding as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.extraCustomContainer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        // These three image views get fixed string tags instead of null, so the tags stay readable
        // on the views afterwards.
        this.mboundView7.setTag("mainImage");
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag("image2");
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag("image3");
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4. mDirtyFlags itself only ever holds 0x1,
        // 0x2 and 0x4; higher bits exist only in the local copy inside executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Marks the included binding fully dirty too, so the executeBindingsOn call at the end of
        // the next pass rebinds it completely.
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
        // Pending work in the child counts as pending here, even when this binding's own bits are
        // clear.
        if (extraCustomContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.dallatix.vdtbase.dataprovider.BlockSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.BlockSheet Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        // The 0x2 bit set above falls inside mask 0x6, so the next pass rereads every item
        // property.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle.
        extraCustomContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExtraCustomContainer((com.dallatix.vdtbase.databinding.ExtraCustomContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExtraCustomContainer(com.dallatix.vdtbase.databinding.ExtraCustomContentBinding ExtraCustomContainer, int fieldId) {
        switch (fieldId) {
            // BR._all is the only field id that marks the child as changed; any other id returns
            // false and leaves the flags untouched.
            case BR._all: {
                synchronized(this) {
                        // Bit 0x1 lies outside mask 0x6, so a change reported only by the child
                        // does not rewrite this layout's views. The child is refreshed by
                        // executeBindingsOn instead.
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
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a setItem during this pass sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.Object itemGallery = null;
        boolean itemGalleryNotNull = false;
        java.lang.String itemTitle = null;
        boolean itemTitleNotNull = false;
        java.lang.String itemSubtitle = null;
        boolean itemSubtitleNotNull = false;
        java.lang.String itemDescription = null;
        boolean itemDescriptionNotNull = false;
        java.lang.String itemMedia = null;
        boolean itemMediaNotNull = false;
        java.lang.String itemImage1 = null;
        boolean itemImage1NotNull = false;
        java.lang.String itemImage2 = null;
        boolean itemImage2NotNull = false;
        java.lang.String itemImage3 = null;
        boolean itemImage3NotNull = false;
        com.dallatix.vdtbase.dataprovider.ExtraBlockItemType itemType = null;
        boolean itemTypeCUSTOM = false;
        java.lang.String itemGmapCode = null;
        boolean itemGmapCodeNotNull = false;
        // Read once into a local, so every view in this pass reflects the same item even if mItem
        // is replaced meanwhile.
        com.dallatix.vdtbase.dataprovider.BlockSheet item = mItem;

        // Mask 0x6 is item changed (0x2) or invalidate all (0x4). A null item leaves every value
        // null, every NotNull flag false and itemTypeCUSTOM false.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.gallery
                    itemGallery = item.getGallery();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.description
                    itemDescription = item.getDescription();
                    // read item.media
                    itemMedia = item.getMedia();
                    // read item.image2
                    itemImage2 = item.getImage2();
                    // read item.image1
                    itemImage1 = item.getImage1();
                    // read item.image3
                    itemImage3 = item.getImage3();
                    // read item.type
                    itemType = item.getType();
                    // read item.gmapCode
                    itemGmapCode = item.getGmapCode();
                }


                // read (item.gallery) != (null)
                itemGalleryNotNull = (itemGallery) != (null);
                // read (item.title) != (null)
                itemTitleNotNull = (itemTitle) != (null);
                // read (item.subtitle) != (null)
                itemSubtitleNotNull = (itemSubtitle) != (null);
                // read (item.description) != (null)
                itemDescriptionNotNull = (itemDescription) != (null);
                // read (item.media) != (null)
                itemMediaNotNull = (itemMedia) != (null);
                // read (item.image2) != (null)
                itemImage2NotNull = (itemImage2) != (null);
                // read (item.image1) != (null)
                itemImage1NotNull = (itemImage1) != (null);
                // read (item.image3) != (null)
                itemImage3NotNull = (itemImage3) != (null);
                // read (item.type) == (com.dallatix.vdtbase.dataprovider.ExtraBlockItemType.CUSTOM)
                itemTypeCUSTOM = (itemType) == (com.dallatix.vdtbase.dataprovider.ExtraBlockItemType.CUSTOM);
                // read (item.gmapCode) != (null)
                itemGmapCodeNotNull = (itemGmapCode) != (null);

            // Extra bits in the local copy record which branch applies: 0x40 or 0x20 for title,
            // 0x100 or 0x80 for subtitle, and 0x10 or 0x8 for description. The first of each pair
            // means the string is non-null.
            if((dirtyFlags & 0x6L) != 0) {
                if(itemTitleNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(itemSubtitleNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(itemDescriptionNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        boolean itemTitleNotEmpty = false;
        boolean itemSubtitleNotEmpty = false;
        boolean itemDescriptionNotEmpty = false;

        // isEmpty is called only when the non-null bit is set, which keeps a null string from
        // throwing here.
        if ((dirtyFlags & 0x40L) != 0) {
                // read !item.title.isEmpty()
                itemTitleNotEmpty = !itemTitle.isEmpty();
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // read !item.subtitle.isEmpty()
                itemSubtitleNotEmpty = !itemSubtitle.isEmpty();
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // read !item.description.isEmpty()
                itemDescriptionNotEmpty = !itemDescription.isEmpty();
        }

        boolean itemTitleVisible = false;
        boolean itemSubtitleVisible = false;
        boolean itemDescriptionVisible = false;

        // Visible means non-null and non-empty. For example, a title of "" sets 0x40 and isEmpty
        // gives true, so itemTitleVisible is false; a null title skips isEmpty and is false too.
        if ((dirtyFlags & 0x6L) != 0) {

                // read ((item.title) != (null)) ? (!item.title.isEmpty()) : (false)
                itemTitleVisible = (itemTitleNotNull) ? (itemTitleNotEmpty) : (false);
                // read ((item.subtitle) != (null)) ? (!item.subtitle.isEmpty()) : (false)
                itemSubtitleVisible = (itemSubtitleNotNull) ? (itemSubtitleNotEmpty) : (false);
                // read ((item.description) != (null)) ? (!item.description.isEmpty()) : (false)
                itemDescriptionVisible = (itemDescriptionNotNull) ? (itemDescriptionNotEmpty) : (false);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setVisibleOrGone gets true only when the item's type is CUSTOM. The included binding
            // receives the same item, so both bindings read one BlockSheet.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.extraCustomContainer.getRoot(), itemTypeCUSTOM);
            this.extraCustomContainer.setItem(item);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView1, itemTitleVisible);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView1, itemTitle);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView2, itemSubtitleVisible);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView2, itemSubtitle);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView3, itemDescriptionVisible);
            com.dallatix.extensions.TextViewExtensionKt.setHtmlText(this.mboundView3, itemDescription);
            // Visibility for media, gmapCode, gallery and the three images depends only on a null
            // check, so an empty string still yields true. Each image is handed to loadImageView
            // before its visibility is set.
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageView(this.mboundView4, itemMedia);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView4, itemMediaNotNull);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView5, itemGmapCodeNotNull);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView6, itemGalleryNotNull);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageView(this.mboundView7, itemImage1);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView7, itemImage1NotNull);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageView(this.mboundView8, itemImage2);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView8, itemImage2NotNull);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImageView(this.mboundView9, itemImage3);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.mboundView9, itemImage3NotNull);
        }
        // This call sits outside the dirty check, so the included binding runs its own pending
        // work on every pass, including passes started only by its 0x1 change.
        executeBindingsOn(extraCustomContainer);
    }
}
