/*
 * Inflates or attaches item_poi and carries the PoiItemViewModel it shows. The static inflate and
 * bind overloads all reach the data binding library with R.layout.item_poi. The non-deprecated
 * overloads pass DataBindingUtil's default component. The concrete subclass supplies setItem,
 * which writes mItem and schedules the view update, while getItem reads the field.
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
import com.dallatix.vdtbase.dataprovider.PoiItemViewModel;

/**
 * Base binding for item_poi, one row of the POI list of a path; it declares no views as
 * fields.
 */
public abstract class ItemPoiBinding extends ViewDataBinding {
    @Bindable
    protected PoiItemViewModel mItem;

    protected ItemPoiBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // The subclass passes 0 here because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Null is allowed: the implementation then binds null text and image and a colour of 0.
     */
    public abstract void setItem(@Nullable PoiItemViewModel Item);
    @Nullable
    public PoiItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root only lends its layout params, as a list adapter needs.
        return ViewDataBinding.<ItemPoiBinding>inflateInternal(inflater, R.layout.item_poi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the XML layout params of the root are not applied.
        return ViewDataBinding.<ItemPoiBinding>inflateInternal(inflater, R.layout.item_poi, null, false, bindingComponent);
    }
    @NonNull
    public static ItemPoiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPoiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Valid only for the root of an item_poi layout, since the binding is chosen by that
        // layout id.
        return (ItemPoiBinding)bind(bindingComponent, view, R.layout.item_poi);
    }
}
