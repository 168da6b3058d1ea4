package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for an episode group item; rootView and subtitleView are both text views.
 */
public final class ItemEpisodeGroupLayoutBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * Callers may pass the same view for both, as the content item binding does.
   */
  public ItemEpisodeGroupLayoutBinding(@NonNull AppCompatTextView rootView,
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
  public static ItemEpisodeGroupLayoutBinding bind(@NonNull View rootView) {
    // The root text view is also the subtitle view.
    AppCompatTextView subtitleView = (AppCompatTextView) rootView;
    return new ItemEpisodeGroupLayoutBinding(subtitleView, subtitleView);
  }
}
