/*
 * Inflates or attaches path_header_content and exposes its back button and top bar as public final
 * fields, together with the PathActivityViewModel bound to it. The constructor only stores the
 * views that the concrete subclass found in the layout. Every inflate and bind overload reaches
 * the data binding library with R.layout.path_header_content, and the subclass implements setItem.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PathActivityViewModel;

/**
 * Base binding for path_header_content, the top bar of activity_path with the back button and
 * the path title.
 */
public abstract class PathHeaderContentBinding extends ViewDataBinding {
    /**
     * Handed in by the subclass constructor. Being public and final, it can be reached directly by
     * code holding the binding.
     */
    @NonNull
    public final ImageButton btnBack;
    /**
     * Also supplied by the subclass and fixed for the binding's lifetime.
     */
    @NonNull
    public final LinearLayout topbar;
    /**
     * Written only by the subclass's setItem; getItem returns it, null included.
     */
    @Bindable
    protected PathActivityViewModel mItem;

    protected PathHeaderContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnBack
        , LinearLayout topbar
    ) {
        // The local field count goes straight to the library, which sizes its table of observed
        // fields by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.topbar = topbar;
    }
    public abstract void setItem(@Nullable PathActivityViewModel Item);
    @Nullable
    public PathActivityViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static PathHeaderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PathHeaderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the header is added to root at once; with false root only
        // supplies layout params.
        return ViewDataBinding.<PathHeaderContentBinding>inflateInternal(inflater, R.layout.path_header_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PathHeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PathHeaderContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the root's layout params from the XML are not applied.
        return ViewDataBinding.<PathHeaderContentBinding>inflateInternal(inflater, R.layout.path_header_content, null, false, bindingComponent);
    }
    @NonNull
    public static PathHeaderContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PathHeaderContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a path_header_content layout, because the library picks the
        // binding by that layout id.
        return (PathHeaderContentBinding)bind(bindingComponent, view, R.layout.path_header_content);
    }
}
