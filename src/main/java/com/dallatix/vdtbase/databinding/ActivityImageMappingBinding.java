/*
 * Holds typed references to the image-mapping layout's root and its five child views: a bottom
 * bar, a back button, a map container and two text views. Either inflate overload inflates the
 * layout and passes the root to bind. bind resolves the children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

public final class ActivityImageMappingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView mapSubtitle;

  @NonNull
  public final TextView mapTitle;

  private ActivityImageMappingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageButton btnBack,
      @NonNull FrameLayout mapContainer, @NonNull TextView mapSubtitle,
      @NonNull TextView mapTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.mapContainer = mapContainer;
    this.mapSubtitle = mapSubtitle;
    this.mapTitle = mapTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMappingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. The root is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_image_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMappingBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every findViewById, the value it holds when the block is left
    // names the missing view. For example, if mapContainer is absent, id equals R.id.mapContainer
    // and the two text views are never searched.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapSubtitle;
      TextView mapSubtitle = rootView.findViewById(id);
      if (mapSubtitle == null) {
        break missingId;
      }

      id = R.id.mapTitle;
      TextView mapTitle = rootView.findViewById(id);
      if (mapTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast fails with a ClassCastException
      // for any root type other than ConstraintLayout.
      return new ActivityImageMappingBinding((ConstraintLayout) rootView, bottomLayout, btnBack,
          mapContainer, mapSubtitle, mapTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
