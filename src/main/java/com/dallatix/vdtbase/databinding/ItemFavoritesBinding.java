/*
 * Abstract base binding for item_favorites that keeps the bound FavoriteViewModel and offers
 * static inflate and bind helpers. Overloads without a component fetch DataBindingUtil's default
 * component and delegate to the deprecated ones, which inflate or bind R.layout.item_favorites
 * through ViewDataBinding. The subclass implements setItem and the view updates.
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
import com.dallatix.vdtbase.dataprovider.FavoriteViewModel;

/**
 * Base binding for item_favorites: a big or small favourite card, or the trailing "+" card.
 */
public abstract class ItemFavoritesBinding extends ViewDataBinding {
    @Bindable
    protected FavoriteViewModel mItem;

    protected ItemFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable FavoriteViewModel item);

    @Nullable
    public FavoriteViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the parent and attach flag through unchanged. With attachToRoot false, the parent
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFavoritesBinding>inflateInternal(inflater, R.layout.item_favorites, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the root gets no layout parameters from a parent until the
        // caller adds it.
        return ViewDataBinding.<ItemFavoritesBinding>inflateInternal(inflater, R.layout.item_favorites, null, false, component);
    }

    @NonNull
    public static ItemFavoritesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view, which is expected to come from item_favorites.
        return (ItemFavoritesBinding)bind(component, view, R.layout.item_favorites);
    }
}
