/*
 * Fills the intro item layout from an IntroItemViewModel. The item's type picks which section gets
 * a true visibility flag: text for TESTO, a checkbox for DONT_SHOW_AGAIN, a button for START, an
 * image group for IMMAGINE and a video area for VIDEO. setItem sets dirty bit 0x1 and
 * invalidateAll sets 0x2, each followed by a rebind request. executeBindings takes and clears
 * those bits under the object lock, reads six item properties once, derives the flags, and writes
 * every view in a single pass.
 */
package com.dallatix.vdtbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.BR;
import com.dallatix.vdtbase.R;

public class ItemIntroBindingImpl extends ItemIntroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The fullscreen button is looked up by resource id and kept in slot 12, the last of the
        // 13 binding slots. The remaining views come from layout tags.
        sViewsWithIds.put(R.id.btnFullscreen, 12);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView textView;
    @NonNull
    private final android.widget.CheckBox checkBox;
    @NonNull
    private final android.widget.Button button;
    @NonNull
    private final android.widget.LinearLayout imageLayout;
    @NonNull
    private final android.widget.ImageView mainImage;
    @NonNull
    private final android.widget.LinearLayout image2Layout;
    @NonNull
    private final android.widget.ImageView image2;
    @NonNull
    private final androidx.cardview.widget.CardView image3Card;
    @NonNull
    private final android.widget.ImageView image3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout videoLayout;
    /**
     * All bits are set at start, so a binding stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[12]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[9]
        );
        // Slot 0 is the root layout. Slots 9 and 12 were already handed to the base constructor as
        // the player view and the fullscreen button.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[10];
        this.checkBox.setTag(null);
        this.button = (android.widget.Button) bindings[11];
        this.button.setTag(null);
        this.imageLayout = (android.widget.LinearLayout) bindings[2];
        this.imageLayout.setTag(null);
        this.mainImage = (android.widget.ImageView) bindings[3];
        // Unlike the other views, the three image views keep a fixed string tag instead of having
        // their binding tag cleared.
        this.mainImage.setTag("mainImage");
        this.image2Layout = (android.widget.LinearLayout) bindings[4];
        this.image2Layout.setTag(null);
        this.image2 = (android.widget.ImageView) bindings[5];
        this.image2.setTag("image2");
        this.image3Card = (androidx.cardview.widget.CardView) bindings[6];
        this.image3Card.setTag(null);
        this.image3 = (android.widget.ImageView) bindings[7];
        this.image3.setTag("image3");
        this.videoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.videoLayout.setTag(null);
        this.videoView.setTag(null);
        setRootTag(root);
        // Starts from a full invalidation so the views are written once even if no item is ever
        // set. In that case every section's flag is false.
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
            setItem((com.dallatix.vdtbase.dataprovider.IntroItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dallatix.vdtbase.dataprovider.IntroItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR rather than assignment keeps a pending 0x2 from invalidateAll. Both bits then
            // meet the same 0x3 mask check.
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
            // Read and reset together under the lock shared with setItem and invalidateAll, so
            // bits set after this point belong to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatix.vdtbase.dataprovider.IntroItemViewModel item = mItem;
        boolean itemImageName2NotNull = false;
        java.lang.String itemVideo = null;
        com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType itemType = null;
        java.lang.String itemText = null;
        java.lang.String itemMainImageName = null;
        java.lang.String itemImageName2 = null;
        boolean itemImageName3NotNull = false;
        java.lang.String itemImageName3 = null;
        boolean itemTypeTesto = false;
        boolean itemTypeDontShowAgain = false;
        boolean itemTypeStart = false;
        boolean itemTypeVideo = false;
        boolean itemTypeImmagine = false;

        // Either dirty bit re-reads all six properties. With a null item they stay null and every
        // derived flag is false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.video
                    itemVideo = item.getVideo();
                    // read item.mainImageName
                    itemMainImageName = item.getMainImageName();
                    // read item.text
                    itemText = item.getText();
                    // read item.imageName3
                    itemImageName3 = item.getImageName3();
                    // read item.imageName2
                    itemImageName2 = item.getImageName2();
                    // read item.type
                    itemType = item.getType();
                }


                // read item.imageName2 != null
                itemImageName2NotNull = (itemImageName2) != (null);
                // read item.imageName3 != null
                itemImageName3NotNull = (itemImageName3) != (null);

                // Each comparison is against a single enum constant, so at most one of these five
                // flags is true. A null type, or a type outside these five, leaves all of them
                // false.
                itemTypeTesto = itemType == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.TESTO;
                itemTypeDontShowAgain = itemType == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.DONT_SHOW_AGAIN;
                itemTypeStart = itemType == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.START;
                itemTypeVideo = itemType == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.VIDEO;
                itemTypeImmagine = itemType == com.dallatix.vdtbase.dataprovider.IntroItemViewModel.IntroItemType.IMMAGINE;
        }
        // Worked case: type IMMAGINE with imageName2 set and imageName3 null gives true for
        // imageLayout and image2Layout. It gives false for image3Card and for the text, checkbox,
        // button and video sections.
        if ((dirtyFlags & 0x3L) != 0) {

            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.textView, itemTypeTesto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemText);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.checkBox, itemTypeDontShowAgain);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.button, itemTypeStart);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.imageLayout, itemTypeImmagine);
            // loadImage and loadVideo run on every pass whatever the type, with null names or a
            // null video passed on as they are.
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.mainImage, itemMainImageName);
            // The second and third image containers depend only on whether their names are
            // non-null, not on the item type.
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.image2Layout, itemImageName2NotNull);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.image2, itemImageName2);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.image3Card, itemImageName3NotNull);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadImage(this.image3, itemImageName3);
            com.dallatix.extensions.ViewExtensionKt.setVisibleOrGone(this.videoLayout, itemTypeVideo);
            com.dallatix.vdtbase.support.BindingExtensionsKt.loadVideo(this.videoView, itemVideo);
        }
    }
}
