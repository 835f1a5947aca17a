/*
 * Wraps the activity_playlist layout: the CoordinatorLayout root, the pager, the playback buttons,
 * a progress arc, an overlay view and the included track sheet. bind looks up each view by id in a
 * fixed order and breaks out at the first one absent. It builds the binding only when all eight
 * are found, turning the include into a BottomSheetListBinding on the way. The inflate overloads
 * produce a root and hand it to bind.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.vdtbase.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for activity_playlist; the track list sheet is the included bottom_sheet_list.
 */
public final class ActivityPlaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a binding, not a view, so callers reach the sheet's inner views through it.
   */
  @NonNull
  public final BottomSheetListBinding bottomPlaylistSheet;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPrevious;

  /**
   * Typed as a plain View, so any view class may carry this id.
   */
  @NonNull
  public final View opaqueView;

  @NonNull
  public final CircularProgressIndicator seekArc;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Every argument is non-null because bind calls this only after all lookups succeed.
   */
  private ActivityPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetListBinding bottomPlaylistSheet, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPlayPause,
      @NonNull ImageButton btnPrevious, @NonNull View opaqueView,
      @NonNull CircularProgressIndicator seekArc, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.bottomPlaylistSheet = bottomPlaylistSheet;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevious = btnPrevious;
    this.opaqueView = opaqueView;
    this.seekArc = seekArc;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the CoordinatorLayout itself, not parent. When
    // attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the absent view. For
    // example, with btnNext gone, id is R.id.btnNext when the block exits.
    int id;
    missingId: {
      id = R.id.bottomPlaylistSheet;
      View bottomPlaylistSheet = rootView.findViewById(id);
      if (bottomPlaylistSheet == null) {
        break missingId;
      }
      // The include's id replaces the id of the sheet's root, which its binding takes as is.
      BottomSheetListBinding binding_bottomPlaylistSheet = BottomSheetListBinding.bind(bottomPlaylistSheet);

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = rootView.findViewById(id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.opaqueView;
      View opaqueView = rootView.findViewById(id);
      if (opaqueView == null) {
        break missingId;
      }

      id = R.id.seekArc;
      CircularProgressIndicator seekArc = rootView.findViewById(id);
      if (seekArc == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a CoordinatorLayout fails the
      // cast.
      return new ActivityPlaylistBinding((CoordinatorLayout) rootView, binding_bottomPlaylistSheet,
          btnBack, btnNext, btnPlayPause, btnPrevious, opaqueView, seekArc, vpPager);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
