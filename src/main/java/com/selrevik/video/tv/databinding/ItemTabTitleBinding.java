package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding where a single text view can serve as both root and title.
 */
public final class ItemTabTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleView;

  /**
   * The title view again, under the name the presenter sets the header text through.
   */
  @NonNull
  public final TextView subtitleView;

  /**
   * The same view may be passed for both parameters.
   */
  public ItemTabTitleBinding(@NonNull TextView rootView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed in, which may also be titleView.
    return rootView;
  }
}
