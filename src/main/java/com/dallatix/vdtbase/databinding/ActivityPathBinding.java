/*
 * Declares the activity_path views and the item variable, and routes every inflate and bind
 * overload to the ViewDataBinding helpers with the activity_path layout. The two included layouts
 * appear as bindings of their own, bottomPathSheet as a BottomSheetListBinding and pathTopbar as a
 * PathHeaderContentBinding. Callers reach the views inside them through those objects. Overloads
 * without a binding component use DataBindingUtil.getDefaultComponent().
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PathActivityViewModel;

/**
 * Base binding for activity_path: the header include, the map container, the floor buttons
 * and the bottom sheet with the POI list.
 */
public abstract class ActivityPathBinding extends ViewDataBinding {
    /**
     * Built from the include's root view only. The header, by contrast, is a data-bound child that
     * the subclass feeds the item.
     */
    @NonNull
    public final BottomSheetListBinding bottomPathSheet;
    @NonNull
    public final LinearLayout floorContainer;
    @NonNull
    public final FrameLayout mapContainer;
    /**
     * The subclass registers this as a contained binding, so the header's rebinding and
     * invalidation follow this binding.
     */
    @NonNull
    public final PathHeaderContentBinding pathTopbar;
    @Bindable
    protected PathActivityViewModel mItem;

    /**
     * Subclasses pass their observed field count and the four views already mapped from the
     * layout.
     */
    protected ActivityPathBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomSheetListBinding bottomPathSheet
        , LinearLayout floorContainer
        , FrameLayout mapContainer
        , PathHeaderContentBinding pathTopbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPathSheet = bottomPathSheet;
        this.floorContainer = floorContainer;
        this.mapContainer = mapContainer;
        this.pathTopbar = pathTopbar;
    }
    public abstract void setItem(@Nullable PathActivityViewModel Item);
    @Nullable
    public PathActivityViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityPathBinding>inflateInternal(inflater, R.layout.activity_path, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the root comes back detached.
        return ViewDataBinding.<ActivityPathBinding>inflateInternal(inflater, R.layout.activity_path, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPathBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPathBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The activity_path layout id selects which binding is built for view before the cast.
        return (ActivityPathBinding)bind(bindingComponent, view, R.layout.activity_path);
    }
}
