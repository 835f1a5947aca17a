/*
 * Abstract binding type for the panorama item layout. It exposes the title and description labels
 * and a card named rightItem as public final fields, and it holds the bound PathItemViewModel. Its
 * static inflate and bind methods all resolve to R.layout.item_panorama. Methods without a
 * component argument use DataBindingUtil's default component and forward to the deprecated
 * overloads, which inflate or bind and cast the result.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PathItemViewModel;

public abstract class ItemPanoramaBinding extends ViewDataBinding {
    @NonNull
    public final TextView lblDescription;
    @NonNull
    public final TextView lblTitle;
    @NonNull
    public final androidx.cardview.widget.CardView rightItem;
    @Bindable
    protected PathItemViewModel mItem;

    /**
     * The three views are stored as passed. _localFieldCount goes to the base class as the number
     * of observed fields.
     */
    protected ItemPanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView lblDescription
        , TextView lblTitle
        , androidx.cardview.widget.CardView rightItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblDescription = lblDescription;
        this.lblTitle = lblTitle;
        this.rightItem = rightItem;
    }
    /**
     * Implementations store the item in mItem, which getItem returns unchanged.
     */
    public abstract void setItem(@Nullable PathItemViewModel Item);
    @Nullable
    public PathItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemPanoramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPanoramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
            return (ItemPanoramaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_panorama, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPanoramaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
            // Inflates with no parent and attachToRoot false, so the returned root is detached.
            return (ItemPanoramaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_panorama, null, false, bindingComponent);
    }
    @NonNull
    public static ItemPanoramaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPanoramaBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view should be the root of an item_panorama layout, the same layout id the inflate
        // methods use.
        return (ItemPanoramaBinding)bind(bindingComponent, view, R.layout.item_panorama);
    }
}
