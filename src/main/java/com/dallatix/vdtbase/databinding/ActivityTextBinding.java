/*
 * Wraps the ScrollView root of activity_text, which has no child lookups. The inflate overloads
 * inflate detached, attach on request, and then call bind. bind rejects null and casts the root.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

/**
 * View binding for activity_text, which has no views with ids.
 */
public final class ActivityTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityTextBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. It is added to only when attachToParent is
    // true, and then it must not be null.
    View root = inflater.inflate(R.layout.activity_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextBinding bind(@NonNull View rootView) {
    // Guards against a null root despite the annotation, so the failure names the argument instead
    // of surfacing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ScrollView throws ClassCastException here.
    return new ActivityTextBinding((ScrollView) rootView);
  }
}
