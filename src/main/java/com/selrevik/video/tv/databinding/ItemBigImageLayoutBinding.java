/*
 * View binding for the big image item: bind looks up the image and title views under an existing
 * root and wraps all three in final fields.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import com.selrevik.video.tv.www.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.tv.views.FrescoView;
import com.selrevik.video.tv.widgets.ImgConstraintLayout;

public final class ItemBigImageLayoutBinding implements ViewBinding {
  @NonNull
  public final ImgConstraintLayout rootView;

  @NonNull
  public final FrescoView ivImage;

  @NonNull
  public final TextView tvTitle;

  public ItemBigImageLayoutBinding(@NonNull ImgConstraintLayout rootView,
      @NonNull FrescoView ivImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigImageLayoutBinding bind(@NonNull View rootView) {
    // Lookups run in order, so when both views are absent the exception names image_view.
    FrescoView ivImage = rootView.findViewById(R.id.image_view);
    if (ivImage == null) {
      throw new NullPointerException("Missing required view with ID: image_view");
    }
    TextView tvTitle = rootView.findViewById(R.id.title_view);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: title_view");
    }
    // The root itself must be an ImgConstraintLayout, or this cast throws ClassCastException.
    return new ItemBigImageLayoutBinding((ImgConstraintLayout) rootView, ivImage, tvTitle);
  }
}
