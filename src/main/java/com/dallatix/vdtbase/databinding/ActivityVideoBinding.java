/*
 * Binds the activity_video tree, which exposes the close ImageButton and the PlayerView as final
 * fields beside the FrameLayout root. The inflate overloads inflate detached, optionally add the
 * root to a parent, and then delegate to bind. bind looks the children up by id in a fixed order
 * and throws on the first one it cannot find.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * View binding for activity_video: a full-screen player and its close button.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final PlayerView videoView;

  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnClose,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflation, and only when asked. A true flag with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both views are missing, the error names btnClose, because the
    // first miss leaves the block.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it names exactly the view that was
      // not found.
      id = R.id.videoView;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityVideoBinding((FrameLayout) rootView, btnClose, videoView);
    }
    // getResourceName yields a name such as "<package>:id/videoView", which goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
