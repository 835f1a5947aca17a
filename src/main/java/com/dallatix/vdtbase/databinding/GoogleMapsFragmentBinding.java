/*
 * Gives typed access to the google_maps_fragment layout, whose RelativeLayout root must contain a
 * FrameLayout with id mapContainer. bind checks for that FrameLayout and throws when it is absent.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

public final class GoogleMapsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  private GoogleMapsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleMapsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, and with it set a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.google_maps_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleMapsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mapContainer;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException unless the layout root is a RelativeLayout.
      return new GoogleMapsFragmentBinding((RelativeLayout) rootView, mapContainer);
    }
    // The labeled block is left only through break, so reaching this line means the map container
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
