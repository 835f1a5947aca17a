/*
 * Abstract binding type for the language item layout. It declares no view fields, only the bound
 * LanguageItemViewModel. Its static inflate and bind methods all resolve to
 * R.layout.item_language. Overloads lacking a component argument pass DataBindingUtil's default
 * component to the deprecated overloads, which inflate or bind and cast the result to this type.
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
import com.dallatix.vdtbase.dataprovider.LanguageItemViewModel;

public abstract class ItemLanguageBinding extends ViewDataBinding {
    @Bindable
    protected LanguageItemViewModel mItem;

    /**
     * Only forwards to ViewDataBinding, since this layout exposes no views to callers.
     */
    protected ItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations must store the item in mItem so that getItem returns it.
     */
    public abstract void setItem(@Nullable LanguageItemViewModel Item);
    @Nullable
    public LanguageItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
            return (ItemLanguageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_language, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
            // With a null parent and attachToRoot false, the root view is returned detached.
            return (ItemLanguageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_language, null, false, bindingComponent);
    }
    @NonNull
    public static ItemLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLanguageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects the root view of an item_language layout, the same layout id the inflate methods
        // use.
        return (ItemLanguageBinding)bind(bindingComponent, view, R.layout.item_language);
    }
}
