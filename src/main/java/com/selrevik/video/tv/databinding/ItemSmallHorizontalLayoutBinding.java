/*
 * View binding for the small horizontal item: inflate builds the layout and optionally adds it to
 * a parent, then bind finds the image and title views and wraps them with the ImgConstraintLayout
 * root.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import com.selrevik.video.tv.www.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.tv.views.FrescoView;
import com.selrevik.video.tv.widgets.ImgConstraintLayout;

public final class ItemSmallHorizontalLayoutBinding implements ViewBinding {
  @NonNull
  public final ImgConstraintLayout rootView;

  @NonNull
  public final FrescoView ivImage;

  @NonNull
  public final TextView tvTitle;

  public ItemSmallHorizontalLayoutBinding(@NonNull ImgConstraintLayout rootView,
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
  public static ItemSmallHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; attaching, when
    // asked, happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_small_horizontal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallHorizontalLayoutBinding bind(@NonNull View rootView) {
    FrescoView ivImage = rootView.findViewById(R.id.image_view);
    if (ivImage == null) {
      throw new NullPointerException("Missing required view with ID: image_view");
    }
    // Each required view is checked in turn, and a missing one throws NullPointerException naming
    // its id.
    TextView tvTitle = rootView.findViewById(R.id.title_view);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: title_view");
    }
    // The root must be an ImgConstraintLayout, or this cast throws ClassCastException.
    return new ItemSmallHorizontalLayoutBinding((ImgConstraintLayout) rootView, ivImage, tvTitle);
  }
}
