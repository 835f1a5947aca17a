/*
 * Wraps the activity_scratch_fullscreen layout, a ConstraintLayout root with an ImageView, an
 * ImageButton and a ScratchView. bind finds the three by id in turn and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException naming the first missing id.
 * The inflate overloads inflate the layout and hand its root to bind.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.dallatix.vdtbase.R;

/**
 * View binding for activity_scratch_fullscreen: the hidden image, the scratch layer over it and
 * the button that covers it again.
 */
public final class ActivityScratchFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hiddenImage;

  @NonNull
  public final ImageButton refresh;

  /**
   * A ScratchView from the scratchview library, found by id like the framework views.
   */
  @NonNull
  public final ScratchView scratchView;

  private ActivityScratchFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hiddenImage, @NonNull ImageButton refresh,
      @NonNull ScratchView scratchView) {
    this.rootView = rootView;
    this.hiddenImage = hiddenImage;
    this.refresh = refresh;
    this.scratchView = scratchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScratchFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScratchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the ConstraintLayout root for bind.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scratch_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScratchFullscreenBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress. If refresh is absent, the block exits with id at R.id.refresh
    // and the message below names it.
    int id;
    missingId: {
      id = R.id.hiddenImage;
      ImageView hiddenImage = rootView.findViewById(id);
      if (hiddenImage == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageButton refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.scratchView;
      ScratchView scratchView = rootView.findViewById(id);
      if (scratchView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new ActivityScratchFullscreenBinding((ConstraintLayout) rootView, hiddenImage,
          refresh, scratchView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
