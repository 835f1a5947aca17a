/*
 * Declares the data-binding contract for activity_extra. The public fields are a nested
 * ExtraHeaderContentBinding, a LinearLayout container and two RecyclerViews, plus a bindable
 * ExtraPathViewModel item that a subclass sets. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_extra. When no component is
 * given, DataBindingUtil.getDefaultComponent() is used.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.ExtraPathViewModel;

public abstract class ActivityExtraBinding extends ViewDataBinding {
  @NonNull
  public final ExtraHeaderContentBinding extraHeaderContent;

  @NonNull
  public final LinearLayout rvContainer;

  @NonNull
  public final RecyclerView rvHighlights;

  @NonNull
  public final RecyclerView rvOther;

  /**
   * Last item given to setItem; getItem returns it, and it is null until an item is set.
   */
  @Bindable
  protected ExtraPathViewModel mItem;

  protected ActivityExtraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtraHeaderContentBinding extraHeaderContent, LinearLayout rvContainer,
      RecyclerView rvHighlights, RecyclerView rvOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraHeaderContent = extraHeaderContent;
    this.rvContainer = rvContainer;
    this.rvHighlights = rvHighlights;
    this.rvOther = rvOther;
  }

  public abstract void setItem(@Nullable ExtraPathViewModel item);

  @Nullable
  public ExtraPathViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component; the deprecated four-argument form does the actual
    // inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityExtraBinding>inflateInternal(inflater, R.layout.activity_extra, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExtraBinding>inflateInternal(inflater, R.layout.activity_extra, null, false, component);
  }

  @NonNull
  public static ActivityExtraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExtraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for R.layout.activity_extra being of this type.
    return (ActivityExtraBinding)bind(component, view, R.layout.activity_extra);
  }
}
