/*
 * Inflates or attaches the item_panoramas layout and carries the SecondaryItemViewModel it shows.
 * Every static factory ends in the data binding library with R.layout.item_panoramas. The
 * overloads that are not deprecated pass DataBindingUtil's default component. The concrete
 * subclass implements setItem, which writes mItem and schedules the view update, and getItem reads
 * the same field back.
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
import com.dallatix.vdtbase.dataprovider.SecondaryItemViewModel;

/**
 * Base binding for item_panoramas: one card of a secondary path's item list.
 */
public abstract class ItemPanoramasBinding extends ViewDataBinding {
    @Bindable
    protected SecondaryItemViewModel mItem;

    protected ItemPanoramasBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable SecondaryItemViewModel item);

    @Nullable
    public SecondaryItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component registered through DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemPanoramasBinding>inflateInternal(inflater, R.layout.item_panoramas, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPanoramasBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params from the XML are not applied and the view is
        // not attached, so the caller must add it to a container.
        return ViewDataBinding.<ItemPanoramasBinding>inflateInternal(inflater, R.layout.item_panoramas, null, false, component);
    }

    @NonNull
    public static ItemPanoramasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPanoramasBinding bind(@NonNull View view, @Nullable Object component) {
        // The library chooses the binding by layout id, so the view must be the root of an
        // item_panoramas layout for this cast to hold.
        return (ItemPanoramasBinding)bind(component, view, R.layout.item_panoramas);
    }
}
