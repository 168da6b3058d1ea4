package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.tv.views.FrescoView;
import com.selrevik.video.tv.widgets.ImgConstraintLayout;

/**
 * View binding for a small vertical item with a background, cover, image and title.
 */
public final class ItemSmallVerticalLayoutBinding implements ViewBinding {
  @NonNull
  public final ImgConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final FrescoView imageView;

  @NonNull
  public final TextView titleView;

  /**
   * None of the five views is checked for null here.
   */
  public ItemSmallVerticalLayoutBinding(@NonNull ImgConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView coverView, @NonNull FrescoView imageView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bg = bg;
    this.coverView = coverView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root layout given at construction.
    return rootView;
  }
}
