package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.tv.views.FrescoView;
import com.selrevik.video.tv.widgets.ImgConstraintLayout;

/**
 * View binding for the big image item; the root is an ImgConstraintLayout holding the image and
 * title.
 */
public final class ItemBigImageLayoutBinding implements ViewBinding {
  @NonNull
  public final ImgConstraintLayout rootView;

  @NonNull
  public final FrescoView imageView;

  @NonNull
  public final TextView titleView;

  /**
   * All three views are expected non-null; the constructor does not check them.
   */
  public ItemBigImageLayoutBinding(@NonNull ImgConstraintLayout rootView,
      @NonNull FrescoView imageView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the same layout passed to the constructor.
    return rootView;
  }
}
