/*
 * Holds typed references to the views of the feed-details layout so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up the six child views by id and throws a NullPointerException naming the first id it
 * cannot find. getRoot returns the top ConstraintLayout.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallatix.vdtbase.R;

public final class ActivityFeedDetailsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts the given root to
   * ConstraintLayout, so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final WebView feedDetailText;

  @NonNull
  public final TextView feedDetailTitle;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final ConstraintLayout pictureContainer;

  @NonNull
  public final TextView pubDate;

  private ActivityFeedDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull WebView feedDetailText, @NonNull TextView feedDetailTitle,
      @NonNull ImageView feedImage, @NonNull ConstraintLayout pictureContainer,
      @NonNull TextView pubDate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.feedDetailText = feedDetailText;
    this.feedDetailTitle = feedDetailTitle;
    this.feedImage = feedImage;
    this.pictureContainer = pictureContainer;
    this.pubDate = pubDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and the root is added by hand, so the result is always the
    // layout's own root. When attachToParent is true the parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_feed_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before calling findViewById, so breaking out of this block leaves
    // id naming the first missing view; the checks run in a fixed order and stop at the first
    // null.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.feedDetailText;
      WebView feedDetailText = rootView.findViewById(id);
      if (feedDetailText == null) {
        break missingId;
      }

      id = R.id.feedDetailTitle;
      TextView feedDetailTitle = rootView.findViewById(id);
      if (feedDetailTitle == null) {
        break missingId;
      }

      id = R.id.feedImage;
      ImageView feedImage = rootView.findViewById(id);
      if (feedImage == null) {
        break missingId;
      }

      id = R.id.pictureContainer;
      ConstraintLayout pictureContainer = rootView.findViewById(id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.pubDate;
      TextView pubDate = rootView.findViewById(id);
      if (pubDate == null) {
        break missingId;
      }

      return new ActivityFeedDetailsBinding((ConstraintLayout) rootView, btnBack, feedDetailText,
          feedDetailTitle, feedImage, pictureContainer, pubDate);
    }
    // Turns the numeric id into its resource name for the message; for example, a layout lacking
    // pubDate ends here with id equal to R.id.pubDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
