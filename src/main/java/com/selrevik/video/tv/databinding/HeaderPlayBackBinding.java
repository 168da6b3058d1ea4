/*
 * Abstract binding for the playback header. It holds final references to ten views: the frame that
 * hosts the player, five plain text views and four AppCompat text views that MovieFragment gives
 * click listeners. The constructor stores each argument in its field in the order given, so
 * callers must pass the views positionally in that order.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the playback header: the player container, the show texts and the action buttons,
 * in the order HeaderPlayBackBindingImpl passes them.
 */
public abstract class HeaderPlayBackBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final AppCompatTextView tvFavourite;

  @NonNull
  public final AppCompatTextView tvFullScreen;

  @NonNull
  public final AppCompatTextView tvMoreIntroduction;

  @NonNull
  public final TextView tvVideoActors;

  @NonNull
  public final TextView tvVideoIntroduction;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final AppCompatTextView tvVip;

  /**
   * MovieFragment adds its VideoPlayer to this frame at full size and uses a click on the frame to
   * enter fullscreen.
   */
  @NonNull
  public final FrameLayout videoPlayerContainer;

  public HeaderPlayBackBinding(Object _bindingComponent, View _root, TextView tvChannel,
      AppCompatTextView tvFavourite, AppCompatTextView tvFullScreen,
      AppCompatTextView tvMoreIntroduction, TextView tvVideoActors, TextView tvVideoIntroduction,
      TextView tvVideoName, TextView tvVideoTime, AppCompatTextView tvVip,
      FrameLayout videoPlayerContainer) {
    // Zero observable fields: nothing in this header is bound to an observable variable.
    super(_bindingComponent, _root, 0);
    this.tvChannel = tvChannel;
    this.tvFavourite = tvFavourite;
    this.tvFullScreen = tvFullScreen;
    this.tvMoreIntroduction = tvMoreIntroduction;
    this.tvVideoActors = tvVideoActors;
    this.tvVideoIntroduction = tvVideoIntroduction;
    this.tvVideoName = tvVideoName;
    this.tvVideoTime = tvVideoTime;
    this.tvVip = tvVip;
    this.videoPlayerContainer = videoPlayerContainer;
  }
}
