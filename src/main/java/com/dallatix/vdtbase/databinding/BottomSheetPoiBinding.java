/*
 * Binds the bottom_sheet_poi tree. The root doubles as the sheet, and the open/close frame, the
 * indicator and three text labels are exposed as final fields. The inflate overloads inflate
 * detached, attach only when asked, and then call bind. bind casts the root for the sheet, looks
 * up five children by id in a fixed order, and throws on the first one absent, so a returned
 * binding has no null field.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

/**
 * View binding for bottom_sheet_poi, the description sheet included by activity_poi. The root is
 * the sheet itself, so the include id may replace its own.
 */
public final class BottomSheetPoiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because the layout's root is the sheet.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout btnOpenClose;

  @NonNull
  public final ImageView imgIndicator;

  /**
   * The three labels are separate TextViews, found by id anywhere under the root.
   */
  @NonNull
  public final TextView lblDescription;

  @NonNull
  public final TextView lblSubtitle;

  @NonNull
  public final TextView lblTitle;

  private BottomSheetPoiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSheet,
      @NonNull FrameLayout btnOpenClose, @NonNull ImageView imgIndicator,
      @NonNull TextView lblDescription, @NonNull TextView lblSubtitle,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnOpenClose = btnOpenClose;
    this.imgIndicator = imgIndicator;
    this.lblDescription = lblDescription;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params unless attachToParent is true. In that case it must
    // not be null.
    View root = inflater.inflate(R.layout.bottom_sheet_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPoiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root of the wrong type throws
      // ClassCastException, not the missing-view error.
      LinearLayout bottomSheet = (LinearLayout) rootView;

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

      // The labels are checked description, subtitle, title. If subtitle and title are both
      // missing, the message names lblSubtitle.
      id = R.id.lblDescription;
      TextView lblDescription = rootView.findViewById(id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lblSubtitle;
      TextView lblSubtitle = rootView.findViewById(id);
      if (lblSubtitle == null) {
        break missingId;
      }

      // The last lookup; passing it means all five children exist.
      id = R.id.lblTitle;
      TextView lblTitle = rootView.findViewById(id);
      if (lblTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as bottomSheet.
      return new BottomSheetPoiBinding((LinearLayout) rootView, bottomSheet, btnOpenClose,
          imgIndicator, lblDescription, lblSubtitle, lblTitle);
    }
    // id still holds the lookup that failed, and it is turned into a resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
