/*
 * Abstract base binding for item_extra_path that holds the bound PathItemViewModel and the static
 * entry points that create or attach a binding. The inflate and bind overloads without a component
 * fetch DataBindingUtil's default component and delegate to the deprecated overloads. Those
 * inflate or bind R.layout.item_extra_path through ViewDataBinding, while the subclass supplies
 * setItem and the view updates.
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
import com.dallatix.vdtbase.dataprovider.PathItemViewModel;

/**
 * Base binding for item_extra_path: the card of an extra path (image and title).
 */
public abstract class ItemExtraPathBinding extends ViewDataBinding {
    @Bindable
    protected PathItemViewModel mItem;

    protected ItemExtraPathBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable PathItemViewModel item);

    @Nullable
    public PathItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemExtraPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExtraPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, typed by the generic
        // argument.
        return ViewDataBinding.<ItemExtraPathBinding>inflateInternal(inflater, R.layout.item_extra_path, root, attachToRoot, component);
    }

    @NonNull
    public static ItemExtraPathBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExtraPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view.
        return ViewDataBinding.<ItemExtraPathBinding>inflateInternal(inflater, R.layout.item_extra_path, null, false, component);
    }

    @NonNull
    public static ItemExtraPathBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExtraPathBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view, which is expected to come from item_extra_path.
        return (ItemExtraPathBinding)bind(component, view, R.layout.item_extra_path);
    }
}
