/*
 * Abstract data-binding base for fragment_favorites_popup. It declares no variables, so it exposes
 * only the static factories. Each inflate or bind call passes this layout's id and a binding
 * component to ViewDataBinding, which creates the concrete binding. The non-deprecated overloads
 * fill in DataBindingUtil's default component.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;

/**
 * Base binding for fragment_favorites_popup, a static popup that declares no variables.
 */
public abstract class FragmentFavoritesPopupBinding extends ViewDataBinding {

    /**
     * _localFieldCount gives ViewDataBinding the number of observed fields, which is zero for this
     * layout's implementation.
     */
    protected FragmentFavoritesPopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentFavoritesPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component in place of the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoritesPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_favorites_popup under root for layout params, attaching it only when
        // attachToRoot is true.
        return ViewDataBinding.<FragmentFavoritesPopupBinding>inflateInternal(inflater, R.layout.fragment_favorites_popup, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFavoritesPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoritesPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<FragmentFavoritesPopupBinding>inflateInternal(inflater, R.layout.fragment_favorites_popup, null, false, component);
    }

    @NonNull
    public static FragmentFavoritesPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoritesPopupBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a root inflated from fragment_favorites_popup and casts the result of the shared
        // bind for this layout id.
        return (FragmentFavoritesPopupBinding)bind(component, view, R.layout.fragment_favorites_popup);
    }
}
