/*
 * Inflates or attaches item_playlist and keeps the PlaylistItemViewModel it shows in mItem. All
 * inflate and bind overloads end in the data binding library with R.layout.item_playlist. The
 * overloads that are not deprecated pass DataBindingUtil's default component. The concrete
 * subclass supplies setItem, which writes mItem and schedules the view update.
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
import com.dallatix.vdtbase.dataprovider.PlaylistItemViewModel;

/**
 * Base binding for item_playlist: one row of the playlist sheet, dimmed unless selected.
 */
public abstract class ItemPlaylistBinding extends ViewDataBinding {
    @Bindable
    protected PlaylistItemViewModel mItem;

    protected ItemPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The implementation accepts null: the texts and image then receive null and the row drops to
     * half opacity.
     */
    public abstract void setItem(@Nullable PlaylistItemViewModel item);

    @Nullable
    public PlaylistItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root immediately. A list adapter passes false
        // and lets the list attach it.
        return ViewDataBinding.<ItemPlaylistBinding>inflateInternal(inflater, R.layout.item_playlist, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's XML layout params are not applied.
        return ViewDataBinding.<ItemPlaylistBinding>inflateInternal(inflater, R.layout.item_playlist, null, false, component);
    }

    @NonNull
    public static ItemPlaylistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_playlist layout, because the library picks the
        // binding by that layout id.
        return (ItemPlaylistBinding)bind(component, view, R.layout.item_playlist);
    }
}
