/*
 * Declares the data-binding contract for the scratch-card intro layout: seven view references, one
 * bindable ScratchViewModel and static factories. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal for R.layout.activity_intro_scratch. bind casts the binding that
 * ViewDataBinding.bind returns for that layout, and overloads without a component argument pass
 * DataBindingUtil's default component. The title and description text views are not exposed here;
 * the subclass holds them and implements setItem and the binding itself.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.ScratchViewModel;

public abstract class ActivityIntroScratchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageView hiddenImage;

  @NonNull
  public final ImageButton refresh;

  @NonNull
  public final CardView scratchContainer;

  @NonNull
  public final ScratchView scratchView;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Current view model, returned by getItem and assigned only through setItem in a subclass.
   */
  @Bindable
  protected ScratchViewModel mItem;

  protected ActivityIntroScratchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton fullscreenButton, ImageView hiddenImage,
      ImageButton refresh, CardView scratchContainer, ScratchView scratchView,
      RelativeLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.fullscreenButton = fullscreenButton;
    this.hiddenImage = hiddenImage;
    this.refresh = refresh;
    this.scratchContainer = scratchContainer;
    this.scratchView = scratchView;
    this.topContainer = topContainer;
  }

  public abstract void setItem(@Nullable ScratchViewModel item);

  @Nullable
  public ScratchViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fixes the component to the default before delegating to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id and the attach decision both go to inflateInternal, which creates the binding
    // registered for this layout.
    return ViewDataBinding.<ActivityIntroScratchBinding>inflateInternal(inflater, R.layout.activity_intro_scratch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, as the single-argument inflate requires.
    return ViewDataBinding.<ActivityIntroScratchBinding>inflateInternal(inflater, R.layout.activity_intro_scratch, null, false, component);
  }

  @NonNull
  public static ActivityIntroScratchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroScratchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_intro_scratch layout.
    return (ActivityIntroScratchBinding)bind(component, view, R.layout.activity_intro_scratch);
  }
}
