/*
 * Declares the activity_poi views and the item variable, and gathers the ways to create that
 * binding. Each inflate overload ends in ViewDataBinding.inflateInternal with the activity_poi
 * layout, and both bind overloads go through ViewDataBinding's bind before casting. The versions
 * without a binding component use DataBindingUtil.getDefaultComponent(). The included sheet is
 * exposed as a BottomSheetPoiBinding, while the other eleven fields are plain views.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.PoiActivityViewModel;
import me.relex.circleindicator.CircleIndicator;

/**
 * Base binding for activity_poi: the POI pager with its controls, the audio player and the
 * description bottom sheet.
 */
public abstract class ActivityPoiBinding extends ViewDataBinding {
    /**
     * A binding rather than a view, so the sheet's inner views are reached through it.
     */
    @NonNull
    public final BottomSheetPoiBinding bottomPoiSheet;
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final ImageButton btnIsFavorite;
    @NonNull
    public final ImageButton btnNext;
    @NonNull
    public final ImageButton btnPlayPause;
    @NonNull
    public final ImageButton btnPrevious;
    @NonNull
    public final CircleIndicator indicator;
    /**
     * Typed as a plain View, so any view class may carry this id.
     */
    @NonNull
    public final View opaqueView;
    @NonNull
    public final LinearLayout playerLayout;
    @NonNull
    public final SeekBar seekbar;
    @NonNull
    public final LinearLayout topbar;
    @NonNull
    public final ViewPager vpPager;
    /**
     * Read by getItem and written only by the subclass's setItem.
     */
    @Bindable
    protected PoiActivityViewModel mItem;

    /**
     * Arguments run alphabetically by field, not in layout order, so the subclass has to map each
     * of its slots to the matching position here.
     */
    protected ActivityPoiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomSheetPoiBinding bottomPoiSheet
        , ImageButton btnBack
        , ImageButton btnIsFavorite
        , ImageButton btnNext
        , ImageButton btnPlayPause
        , ImageButton btnPrevious
        , CircleIndicator indicator
        , View opaqueView
        , LinearLayout playerLayout
        , SeekBar seekbar
        , LinearLayout topbar
        , ViewPager vpPager
    ) {
        // _localFieldCount is the number of observable fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPoiSheet = bottomPoiSheet;
        this.btnBack = btnBack;
        this.btnIsFavorite = btnIsFavorite;
        this.btnNext = btnNext;
        this.btnPlayPause = btnPlayPause;
        this.btnPrevious = btnPrevious;
        this.indicator = indicator;
        this.opaqueView = opaqueView;
        this.playerLayout = playerLayout;
        this.seekbar = seekbar;
        this.topbar = topbar;
        this.vpPager = vpPager;
    }
    /**
     * Abstract, so the subclass decides what storing an item triggers.
     */
    public abstract void setItem(@Nullable PoiActivityViewModel Item);
    @Nullable
    public PoiActivityViewModel getItem() {
        return mItem;
    }
    @NonNull
    public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityPoiBinding>inflateInternal(inflater, R.layout.activity_poi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and not attached, so the caller adds the returned root.
        return ViewDataBinding.<ActivityPoiBinding>inflateInternal(inflater, R.layout.activity_poi, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPoiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPoiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The activity_poi layout id selects which binding is built for view, and the result is
        // cast to this type.
        return (ActivityPoiBinding)bind(bindingComponent, view, R.layout.activity_poi);
    }
}
