/*
 * View binding for the small vertical item: inflate builds the layout and can add it to a parent,
 * and bind resolves four required child views under an ImgConstraintLayout root. The fields use
 * their own names for the views: bg becomes bgDelete and cover_view becomes ivDelete.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import com.selrevik.video.tv.www.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.tv.views.FrescoView;
import com.selrevik.video.tv.widgets.ImgConstraintLayout;

public final class ItemSmallVerticalLayoutBinding implements ViewBinding {
  @NonNull
  public final ImgConstraintLayout rootView;

  @NonNull
  public final View bgDelete;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final FrescoView ivImage;

  @NonNull
  public final TextView tvTitle;

  public ItemSmallVerticalLayoutBinding(@NonNull ImgConstraintLayout rootView, @NonNull View bgDelete,
      @NonNull ImageView ivDelete, @NonNull FrescoView ivImage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgDelete = bgDelete;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent contributes only layout params; attachToParent then
    // adds the view itself and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_small_vertical_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallVerticalLayoutBinding bind(@NonNull View rootView) {
    // Lookups run in the order bg, cover_view, image_view, title_view; the first missing one ends
    // bind with a NullPointerException naming that id.
    View bgDelete = rootView.findViewById(R.id.bg);
    if (bgDelete == null) {
      throw new NullPointerException("Missing required view with ID: bg");
    }
    ImageView ivDelete = rootView.findViewById(R.id.cover_view);
    if (ivDelete == null) {
      throw new NullPointerException("Missing required view with ID: cover_view");
    }
    FrescoView ivImage = rootView.findViewById(R.id.image_view);
    if (ivImage == null) {
      throw new NullPointerException("Missing required view with ID: image_view");
    }
    TextView tvTitle = rootView.findViewById(R.id.title_view);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: title_view");
    }
    // Arguments follow the constructor order, with the root cast to ImgConstraintLayout; any other
    // root type throws ClassCastException.
    return new ItemSmallVerticalLayoutBinding((ImgConstraintLayout) rootView, bgDelete, ivDelete, ivImage, tvTitle);
  }
}
