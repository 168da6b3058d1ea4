package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.tv.views.FrescoView;
import com.selrevik.video.tv.widgets.ImgConstraintLayout;

/**
 * View binding for a small horizontal item: an image and title inside an ImgConstraintLayout root.
 */
public final class ItemSmallHorizontalLayoutBinding implements ViewBinding {
  @NonNull
  public final ImgConstraintLayout rootView;

  @NonNull
  public final FrescoView imageView;

  @NonNull
  public final TextView titleView;

  /**
   * The non-null views are not checked at runtime.
   */
  public ItemSmallHorizontalLayoutBinding(@NonNull ImgConstraintLayout rootView,
      @NonNull FrescoView imageView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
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
