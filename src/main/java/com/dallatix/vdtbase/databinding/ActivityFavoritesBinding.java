/*
 * Binds activity_favorites. inflate creates the layout detached, adds it to the parent on request,
 * and passes the root to bind. bind looks up seven required children by ID and pairs them with the
 * root, which is cast to LinearLayout. The fields give typed access to a back button, the
 * add-favorites card and its container, three TextViews and a RecyclerView. Nothing is data-bound,
 * so callers fill these views themselves.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

public final class ActivityFavoritesBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; the views below are all found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addFavoritesButton;

  @NonNull
  public final ConstraintLayout addFavoritesContainer;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView favoritesTitle;

  @NonNull
  public final TextView locationsNumber;

  @NonNull
  public final TextView noFavTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull CardView addFavoritesButton, @NonNull ConstraintLayout addFavoritesContainer,
      @NonNull ImageButton btnBack, @NonNull TextView favoritesTitle,
      @NonNull TextView locationsNumber, @NonNull TextView noFavTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addFavoritesButton = addFavoritesButton;
    this.addFavoritesContainer = addFavoritesContainer;
    this.btnBack = btnBack;
    this.favoritesTitle = favoritesTitle;
    this.locationsNumber = locationsNumber;
    this.noFavTitle = noFavTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with false so that it returns the layout's own root; with true it would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so a break leads to an exception that names the
    // first missing view; lookups run in field order from addFavoritesButton to recyclerView.
    int id;
    missingId: {
      id = R.id.addFavoritesButton;
      // findViewById searches the whole subtree, so views nested inside addFavoritesContainer or
      // other groups are found as well.
      CardView addFavoritesButton = rootView.findViewById(id);
      if (addFavoritesButton == null) {
        break missingId;
      }

      id = R.id.addFavoritesContainer;
      ConstraintLayout addFavoritesContainer = rootView.findViewById(id);
      if (addFavoritesContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.favoritesTitle;
      TextView favoritesTitle = rootView.findViewById(id);
      if (favoritesTitle == null) {
        break missingId;
      }

      id = R.id.locationsNumber;
      TextView locationsNumber = rootView.findViewById(id);
      if (locationsNumber == null) {
        break missingId;
      }

      id = R.id.noFavTitle;
      TextView noFavTitle = rootView.findViewById(id);
      if (noFavTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityFavoritesBinding((LinearLayout) rootView, addFavoritesButton,
          addFavoritesContainer, btnBack, favoritesTitle, locationsNumber, noFavTitle, recyclerView);
    }
    // Example: if noFavTitle is missing, the first five lookups succeed, id holds R.id.noFavTitle,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
