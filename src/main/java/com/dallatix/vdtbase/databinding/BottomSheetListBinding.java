/*
 * Binds the bottom_sheet_list tree. It exposes the sheet root, its open/close FrameLayout, the
 * indicator ImageView and the list. The inflate overloads inflate detached and attach on request
 * before calling bind. bind uses the root itself as the sheet and finds the other three views by
 * id, throwing with the resource name of the first one missing.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

/**
 * View binding for bottom_sheet_list, the list bottom sheet included by activity_path and
 * activity_playlist. The root is the sheet itself, so an include id may replace its own.
 */
public final class BottomSheetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, typed for the sheet role, because the sheet is the layout's root
   * and is not a separate child.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout btnOpenClose;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull FrameLayout btnOpenClose,
      @NonNull ImageView imgIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnOpenClose = btnOpenClose;
    this.imgIndicator = imgIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The sheet comes from a cast instead of a lookup, so it can never trigger the missing-id
      // path. A non-LinearLayout root throws ClassCastException before any lookup runs.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // Lookups run btnOpenClose, imgIndicator, recyclerView. With imgIndicator and recyclerView
      // both absent, the message names imgIndicator.
      id = R.id.btnOpenClose;
      FrameLayout btnOpenClose = rootView.findViewById(id);
      if (btnOpenClose == null) {
        break missingId;
      }

      id = R.id.imgIndicator;
      ImageView imgIndicator = rootView.findViewById(id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root appears twice, once as rootView for getRoot and once as bottomSheet.
      return new BottomSheetListBinding((LinearLayout) rootView, bottomSheet, btnOpenClose,
          imgIndicator, recyclerView);
    }
    // The exception text carries the full resource name of the id held at the moment of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
