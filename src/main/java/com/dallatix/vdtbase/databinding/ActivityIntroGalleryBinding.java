/*
 * Holds typed references to the intro gallery layout: back and fullscreen buttons, a card
 * container, title, subtitle and description text views, a page indicator and a pager. Either
 * inflate overload inflates the layout and hands the root to bind, which resolves all eight
 * children by id before building the instance. The first missing child stops the search and
 * produces a NullPointerException whose message carries that view's resource name.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.utilities.HackyViewPager;
import com.dallatix.vdtbase.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityIntroGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's type must match the view declared under its id in the layout. bind casts
   * findViewById's result on assignment, so a type mismatch throws ClassCastException rather than
   * the missing-id error.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final CardView galleryContainer;

  @NonNull
  public final TextView galleryTitle;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final HackyViewPager vpPager;

  private ActivityIntroGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView description,
      @NonNull ImageButton fullscreenButton, @NonNull CardView galleryContainer,
      @NonNull TextView galleryTitle, @NonNull CircleIndicator indicator,
      @NonNull TextView subtitle, @NonNull HackyViewPager vpPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.description = description;
    this.fullscreenButton = fullscreenButton;
    this.galleryContainer = galleryContainer;
    this.galleryTitle = galleryTitle;
    this.indicator = indicator;
    this.subtitle = subtitle;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true; that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, each writing its id first. If both subtitle and vpPager were
    // absent, the block breaks at subtitle, so only R.id.subtitle is reported.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageButton fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.galleryContainer;
      CardView galleryContainer = rootView.findViewById(id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = R.id.galleryTitle;
      TextView galleryTitle = rootView.findViewById(id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.vpPager;
      HackyViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // Every child was found; the root must be a ConstraintLayout for this cast to succeed.
      return new ActivityIntroGalleryBinding((ConstraintLayout) rootView, btnBack, description,
          fullscreenButton, galleryContainer, galleryTitle, indicator, subtitle, vpPager);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
