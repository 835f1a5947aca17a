/*
 * Abstract binding type for the intro item layout. It holds the fullscreen button and the player
 * view as public final fields and keeps the bound IntroItemViewModel for subclasses to set. Its
 * static inflate and bind entry points all resolve to R.layout.item_intro. Overloads without a
 * component argument supply DataBindingUtil's default component and forward to the deprecated
 * overloads, which do the work and cast the result to this type.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.IntroItemViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ItemIntroBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnFullscreen;
    @NonNull
    public final PlayerView videoView;
    @Bindable
    protected IntroItemViewModel mItem;

    /**
     * _localFieldCount is passed to the base class as the number of observed fields. The two views
     * are stored exactly as given.
     */
    protected ItemIntroBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnFullscreen
        , PlayerView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFullscreen = btnFullscreen;
        this.videoView = videoView;
    }
    /**
     * Implementations store the item, mark it dirty and request a rebind; this class only reads it
     * back through getItem.
     */
    public abstract void setItem(@Nullable IntroItemViewModel Item);
    @Nullable
    public IntroItemViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
            return (ItemIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_intro, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
            // A null parent with attachToRoot false returns a root view that has no parent and no
            // layout params from one.
            return (ItemIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_intro, null, false, bindingComponent);
    }
    @NonNull
    public static ItemIntroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemIntroBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses the same layout id as inflate, so the view given should be the root of an
        // item_intro layout.
        return (ItemIntroBinding)bind(bindingComponent, view, R.layout.item_intro);
    }
}
