/*
 * Holds typed references to the fullscreen gallery layout: a page indicator, a pager and the root
 * ConstraintLayout. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up the two child views by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.utilities.HackyViewPager;
import com.dallatix.vdtbase.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityGalleryFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for it, so
   * this field can never cause a missing-id failure.
   */
  @NonNull
  public final ConstraintLayout view;

  @NonNull
  public final HackyViewPager vpPager;

  private ActivityGalleryFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull ConstraintLayout view,
      @NonNull HackyViewPager vpPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.view = view;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the root is added by hand, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gallery_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The root view is reused rather than looked up. This cast and the one in the constructor
      // call fail with a ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.vpPager;
      HackyViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      return new ActivityGalleryFullscreenBinding((ConstraintLayout) rootView, indicator, view,
          vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
