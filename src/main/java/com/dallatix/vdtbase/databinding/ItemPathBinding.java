/*
 * Inflates or attaches item_path and exposes two of its views, pathCard and pathContainer, as
 * public fields next to the PathItemViewModel being shown. The constructor only stores the views
 * that the subclass found in the layout. The static inflate and bind overloads all reach the
 * library with R.layout.item_path, and the concrete subclass implements setItem.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PathItemViewModel;

/**
 * Base binding for item_path, one card of the main paths carousel; MainDataBindingAdapter
 * sizes pathContainer and pathCard.
 */
public abstract class ItemPathBinding extends ViewDataBinding {
    /**
     * This view has no binding expression and is found by its id. The subclass hands it over from
     * slot 5 of its bindings array.
     */
    @NonNull
    public final CardView pathCard;
    /**
     * The layout's root, which the subclass passes from bindings[0].
     */
    @NonNull
    public final ConstraintLayout pathContainer;
    /**
     * Written only by the subclass's setItem; getItem returns it unchanged, null included.
     */
    @Bindable
    protected PathItemViewModel mItem;

    protected ItemPathBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView pathCard
        , ConstraintLayout pathContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pathCard = pathCard;
        this.pathContainer = pathContainer;
    }
    public abstract void setItem(@Nullable PathItemViewModel Item);
    @Nullable
    public PathItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the card is added to root at once. With false, root only supplies
        // layout params, which is what a list adapter needs.
        return ViewDataBinding.<ItemPathBinding>inflateInternal(inflater, R.layout.item_path, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPathBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root's XML layout params are not applied.
        return ViewDataBinding.<ItemPathBinding>inflateInternal(inflater, R.layout.item_path, null, false, bindingComponent);
    }
    @NonNull
    public static ItemPathBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPathBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Works only on the root of an item_path layout, since the library picks the binding class
        // from that layout id.
        return (ItemPathBinding)bind(bindingComponent, view, R.layout.item_path);
    }
}
