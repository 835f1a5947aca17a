/*
 * Abstract data-binding base for extra_custom_content. It holds one BlockSheet variable, item,
 * whose setter is left to the implementing subclass. The static inflate and bind overloads pass
 * the layout id and a binding component to ViewDataBinding, which builds the concrete binding. The
 * non-deprecated overloads supply DataBindingUtil's default component.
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
import com.dallatix.vdtbase.dataprovider.BlockSheet;

/**
 * Base binding for extra_custom_content, included by the extra item layouts and shown for CUSTOM blocks.
 */
public abstract class ExtraCustomContentBinding extends ViewDataBinding {
    /**
     * The backing value for the item variable. It is written by the subclass's setItem and
     * returned unchanged by getItem, and it is null until set.
     */
    @Bindable
    protected BlockSheet mItem;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
     */
    protected ExtraCustomContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations must store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable BlockSheet item);

    @Nullable
    public BlockSheet getItem() {
        return mItem;
    }

    @NonNull
    public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so callers avoid the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id and returns the binding built for it. The root
        // is attached only when attachToRoot is true.
        return ViewDataBinding.<ExtraCustomContentBinding>inflateInternal(inflater, R.layout.extra_custom_content, root, attachToRoot, component);
    }

    @NonNull
    public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ExtraCustomContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The same as the form above with no parent and no attachment.
        return ViewDataBinding.<ExtraCustomContentBinding>inflateInternal(inflater, R.layout.extra_custom_content, null, false, component);
    }

    @NonNull
    public static ExtraCustomContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ExtraCustomContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a root inflated from extra_custom_content; the result of the shared
        // bind for this layout id is cast to this type.
        return (ExtraCustomContentBinding)bind(component, view, R.layout.extra_custom_content);
    }
}
