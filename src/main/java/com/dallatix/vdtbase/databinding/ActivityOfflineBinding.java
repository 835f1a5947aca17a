/*
 * Wraps the activity_offline layout and exposes only its LinearLayout root. The inflate overloads
 * hand the root to bind, which just checks for null and casts.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

/**
 * View binding for activity_offline; it has no views with ids, so it exposes only the root
 * LinearLayout.
 */
public final class ActivityOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityOfflineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so inflate returns the layout root rather than parent. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new ActivityOfflineBinding((LinearLayout) rootView);
  }
}
