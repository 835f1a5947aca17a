/*
 * Holds typed references to the views of the fragment_poi layout and the PoiViewModel bound to it,
 * and offers static factories that either inflate that layout or attach to an already inflated
 * view. Each inflate and bind overload without a component argument fills in DataBindingUtil's
 * default component and forwards to the deprecated overload that takes one. The concrete subclass
 * supplies setItem and the rebinding logic, and callers read the bound model back through getItem.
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

import com.dallatix.utilities.HackyViewPager;
import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PoiViewModel;

import me.relex.circleindicator.CircleIndicator;

public abstract class FragmentPoiBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageButton btnAnimateMenu;

    @NonNull
    public final LinearLayout fabContainer;

    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    public final HackyViewPager vpPager;

    /**
     * Last model passed to setItem; it stays null until a model is set, and getItem returns it
     * exactly as stored.
     */
    @Bindable
    protected PoiViewModel mItem;

    protected FragmentPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomLayout, ImageButton btnAnimateMenu, LinearLayout fabContainer,
        CircleIndicator indicator, HackyViewPager vpPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.btnAnimateMenu = btnAnimateMenu;
        this.fabContainer = fabContainer;
        this.indicator = indicator;
        this.vpPager = vpPager;
    }

    /**
     * The subclass stores the model in mItem, marks it dirty and schedules a rebind of the bound
     * views.
     */
    public abstract void setItem(@Nullable PoiViewModel item);

    @Nullable
    public PoiViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentPoiBinding>inflateInternal(inflater, R.layout.fragment_poi, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentPoiBinding>inflateInternal(inflater, R.layout.fragment_poi, null, false, bindingComponent);
    }

    public static FragmentPoiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPoiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_poi layout, because the cast assumes
        // the binding found for it is of this type.
        return (FragmentPoiBinding)bind(bindingComponent, view, R.layout.fragment_poi);
    }
}
