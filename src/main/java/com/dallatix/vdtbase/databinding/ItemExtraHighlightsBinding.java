/*
 * Holds the ExtraCustomContentBinding of the included section and the BlockSheet bound to
 * item_extra_highlights, plus static factories that inflate that layout or attach to an existing
 * view. Overloads without a binding component use DataBindingUtil's default one and defer to the
 * deprecated overloads that take it. The subclass implements setItem and the binding pass, which
 * also hands the item down to the included binding.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.BlockSheet;

public abstract class ItemExtraHighlightsBinding extends ViewDataBinding {
    /**
     * Binding of the included extra_custom_content layout, whose root view's visibility follows
     * the item's type.
     */
    @NonNull
    public final ExtraCustomContentBinding extraCustomContainer;

    @Bindable
    protected BlockSheet mItem;

    protected ItemExtraHighlightsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExtraCustomContentBinding extraCustomContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.extraCustomContainer = extraCustomContainer;
    }

    /**
     * The subclass stores the item and schedules a rebind, and getItem then returns the same
     * reference.
     */
    public abstract void setItem(@Nullable BlockSheet item);

    @Nullable
    public BlockSheet getItem() {
        return mItem;
    }

    @NonNull
    public static ItemExtraHighlightsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExtraHighlightsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemExtraHighlightsBinding>inflateInternal(inflater, R.layout.item_extra_highlights, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemExtraHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExtraHighlightsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemExtraHighlightsBinding>inflateInternal(inflater, R.layout.item_extra_highlights, null, false, bindingComponent);
    }

    public static ItemExtraHighlightsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExtraHighlightsBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The view must be the root of an item_extra_highlights layout, because the result is cast
        // to this type.
        return (ItemExtraHighlightsBinding)bind(bindingComponent, view, R.layout.item_extra_highlights);
    }
}
