/*
 * Declares the data-binding contract for the intro layout: three view references, one bindable
 * IntroActivityViewModel variable and static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal for R.layout.activity_intro. bind delegates to
 * ViewDataBinding.bind with the same layout id. The overloads without a component argument supply
 * DataBindingUtil's default component, and a concrete subclass implements setItem and the binding
 * logic.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.dataprovider.IntroActivityViewModel;

public abstract class ActivityIntroBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Backing value for getItem; only subclasses assign it, through setItem.
   */
  @Bindable
  protected IntroActivityViewModel mItem;

  protected ActivityIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerContainer, RecyclerView recyclerView, RelativeLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  public abstract void setItem(@Nullable IntroActivityViewModel item);

  @Nullable
  public IntroActivityViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, so attaching is left to the inflation
    // itself rather than done with addView afterwards.
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroBinding>inflateInternal(inflater, R.layout.activity_intro, null, false, component);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_intro; the layout id is handed over so
    // the matching binding is created for it.
    return (ActivityIntroBinding)bind(component, view, R.layout.activity_intro);
  }
}
