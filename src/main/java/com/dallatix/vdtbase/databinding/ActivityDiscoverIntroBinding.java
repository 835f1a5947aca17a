/*
 * Declares the data-binding contract for activity_discover_intro: five child views as public
 * fields, plus a bindable DiscoverViewModel item whose setter a subclass supplies. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_discover_intro. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.DiscoverViewModel;

import it.galmetra.SlideToRevealImage;

public abstract class ActivityDiscoverIntroBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final SlideToRevealImage slideToReveal;

  @NonNull
  public final CardView sliderContainer;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Holds the last item given to setItem; getItem returns it, and it is null until an item is set.
   */
  @Bindable
  protected DiscoverViewModel mItem;

  /**
   * _localFieldCount tells the base class how many observable fields are tracked; the Impl passes
   * 0.
   */
  protected ActivityDiscoverIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton fullscreenButton, SlideToRevealImage slideToReveal,
      CardView sliderContainer, RelativeLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.fullscreenButton = fullscreenButton;
    this.slideToReveal = slideToReveal;
    this.sliderContainer = sliderContainer;
    this.topContainer = topContainer;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind, so the views pick it
   * up on the next binding pass.
   */
  public abstract void setItem(@Nullable DiscoverViewModel item);

  @Nullable
  public DiscoverViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the view-binding classes, attachToParent goes through to the library, which does the
    // attaching itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverIntroBinding>inflateInternal(inflater, R.layout.activity_discover_intro, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiscoverIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverIntroBinding>inflateInternal(inflater, R.layout.activity_discover_intro, null, false, component);
  }

  @NonNull
  public static ActivityDiscoverIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDiscoverIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for R.layout.activity_discover_intro being of this
    // type.
    return (ActivityDiscoverIntroBinding)bind(component, view, R.layout.activity_discover_intro);
  }
}
