package com.selrevik.video.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.tv.www.R;

/**
 * View binding where the root text view is also the title view.
 */
public final class ItemEpisodeContentLayoutBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView subtitleView;

  public ItemEpisodeContentLayoutBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView subtitleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the caller's parent only supplies layout params and the item is
    // added below when attachToParent is set, otherwise later by its adapter.
    View root = inflater.inflate(R.layout.item_episode_content_layout, parent, false);
    // Guards against an inflater returning null so the failure names the missing root.
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    if (attachToParent) {
      parent.addView(root);
    }

    // Throws ClassCastException if the layout root is not an AppCompatTextView.
    AppCompatTextView subtitleView = (AppCompatTextView) root;

    // Same view passed twice: rootView and subtitleView are one object.
    return new ItemEpisodeContentLayoutBinding(subtitleView, subtitleView);
  }
}
