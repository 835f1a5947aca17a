/*
 * Declares the activity_main view fields and the item variable, and gathers every way to create
 * that binding. Each inflate overload ends in ViewDataBinding.inflateInternal with the
 * activity_main layout, and both bind overloads go through ViewDataBinding's bind before casting.
 * The overloads that take no binding component use DataBindingUtil.getDefaultComponent(). The
 * subclass decides what setItem does beyond storing the item into mItem.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.MainActivityViewModel;

/**
 * Base binding for activity_main; it exposes the carousel of main paths and the list of
 * secondary paths.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerViewBottom;
    /**
     * Read through getItem and written by the subclass's setItem.
     */
    @Bindable
    protected MainActivityViewModel mItem;

    /**
     * _localFieldCount tells the base class how many observable fields to track, and the two
     * RecyclerViews arrive already found.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , RecyclerView recyclerViewBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.recyclerViewBottom = recyclerViewBottom;
    }
    public abstract void setItem(@Nullable MainActivityViewModel Item);
    @Nullable
    public MainActivityViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root is detached and the caller must add
        // it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The activity_main layout id selects which binding is built for view, and the result is
        // cast to this type.
        return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
    }
}
