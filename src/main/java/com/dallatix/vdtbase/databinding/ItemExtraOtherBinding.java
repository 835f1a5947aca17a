/*
 * Exposes the item_extra_other layout through a typed binding that holds an included
 * ExtraCustomContentBinding and a bindable BlockSheet item. Inflation goes through
 * ViewDataBinding.inflateInternal with the item_extra_other layout id, and bind looks up the
 * binding of an existing view. Overloads without a component first fetch DataBindingUtil's default
 * one, and a concrete subclass must provide setItem.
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

public abstract class ItemExtraOtherBinding extends ViewDataBinding {
    /**
     * Binding of the included extra_custom_content section, handed in by the subclass constructor
     * and never reassigned.
     */
    @NonNull
    public final ExtraCustomContentBinding extraCustomContainer;

    /**
     * Null until setItem runs; getItem returns whatever was last stored, including null.
     */
    @Bindable
    protected BlockSheet mItem;

    protected ItemExtraOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExtraCustomContentBinding extraCustomContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.extraCustomContainer = extraCustomContainer;
    }

    public abstract void setItem(@Nullable BlockSheet item);

    @Nullable
    public BlockSheet getItem() {
        return mItem;
    }

    @NonNull
    public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot pass through unchanged; only the default component is added before
        // forwarding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemExtraOtherBinding>inflateInternal(inflater, R.layout.item_extra_other, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller places the returned root in
        // a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExtraOtherBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemExtraOtherBinding>inflateInternal(inflater, R.layout.item_extra_other, null, false, bindingComponent);
    }

    public static ItemExtraOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExtraOtherBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Returns the binding for the given root view of item_extra_other, and the cast assumes
        // that view was inflated from this layout.
        return (ItemExtraOtherBinding)bind(bindingComponent, view, R.layout.item_extra_other);
    }
}
