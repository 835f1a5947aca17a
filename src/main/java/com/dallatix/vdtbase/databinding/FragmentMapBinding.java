/*
 * Binds fragment_map and exposes the PinView, found by id, beside the FrameLayout root. The
 * inflate overloads inflate detached, attach only on request, and then call bind. bind throws with
 * the resource name when the map view is absent, so a returned binding always holds it.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.support.PinView;

/**
 * View binding for fragment_map; it exposes the zoomable static map.
 */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PinView map;

  private FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull PinView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup. On a miss, id still holds R.id.map for the message.
      id = R.id.map;
      PinView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      // Reached only when the map was found; the root must still be a FrameLayout, or the cast
      // throws.
      return new FragmentMapBinding((FrameLayout) rootView, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
