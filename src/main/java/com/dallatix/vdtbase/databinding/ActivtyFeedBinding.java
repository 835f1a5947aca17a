/*
 * Binds activty_feed by finding its RecyclerView and SwipeRefreshLayout once and exposing them as
 * final fields on top of the LinearLayout root. Both inflate overloads end in bind, which checks
 * the ids in order and fails with the missing resource's name. A returned binding therefore always
 * has both views.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

/**
 * View binding for activty_feed (the layout name keeps the class name's spelling): the article
 * list inside a pull-to-refresh container.
 */
public final class ActivtyFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found anywhere under the root by id, not only among its direct children.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The pull-to-refresh container, held separately from the list so that callers can drive its
   * refreshing state.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  private ActivtyFeedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. It is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activty_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recyclerView is checked before refresh, so if neither is present the exception names
      // recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reusing id means the error path reports refresh only when the list was found but the
      // container was not.
      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must still be a LinearLayout, or the
      // cast throws.
      return new ActivtyFeedBinding((LinearLayout) rootView, recyclerView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
