/*
 * Binds the activity_discover_fullscreen layout, giving typed access to its root ConstraintLayout
 * and its slide-to-reveal image. inflate creates the layout detached, adds it to the parent on
 * request, and passes the root to bind. bind requires only one child to be present.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

import it.galmetra.SlideToRevealImage;

public final class ActivityDiscoverFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlideToRevealImage slideToReveal;

  /**
   * The same object as rootView, because bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final ConstraintLayout view;

  private ActivityDiscoverFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlideToRevealImage slideToReveal, @NonNull ConstraintLayout view) {
    this.rootView = rootView;
    this.slideToReveal = slideToReveal;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoverFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoverFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_discover_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoverFullscreenBinding bind(@NonNull View rootView) {
    // Only slideToReveal is looked up; if it is absent, the labelled block is left and a
    // NullPointerException naming its resource ID is thrown.
    int id;
    missingId: {
      id = R.id.slideToReveal;
      SlideToRevealImage slideToReveal = rootView.findViewById(id);
      if (slideToReveal == null) {
        break missingId;
      }

      // The root itself serves as the view field, so no lookup is needed and it cannot be missing.
      ConstraintLayout view = (ConstraintLayout) rootView;

      return new ActivityDiscoverFullscreenBinding((ConstraintLayout) rootView, slideToReveal, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
