/*
 * Wraps the RelativeLayout root of extra_header_content, which has no child lookups. The inflate
 * overloads inflate detached and attach only on request, and bind checks for null and casts the
 * root.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

/**
 * View binding for extra_header_content, the header included by activity_extra; its close button
 * calls ExtraActivity.onExitClicked from the layout.
 */
public final class ExtraHeaderContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ExtraHeaderContentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraHeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the view is added after inflation.
    View root = inflater.inflate(R.layout.extra_header_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraHeaderContentBinding bind(@NonNull View rootView) {
    // Rejects a null root at run time, since the annotation alone cannot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException.
    return new ExtraHeaderContentBinding((RelativeLayout) rootView);
  }
}
