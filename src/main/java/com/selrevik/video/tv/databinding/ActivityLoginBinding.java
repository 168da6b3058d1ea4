/*
 * Abstract ViewDataBinding holding final references to a progress bar, an image, a
 * LeanbackSettingsRootView and two text views. Its constructor stores the views that a subclass
 * resolves.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.LeanbackSettingsRootView;

public abstract class ActivityLoginBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatImageView qrcodeImage;

  @NonNull
  public final LeanbackSettingsRootView settingsView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView titleText;

  public ActivityLoginBinding(Object _bindingComponent, View _root,
      ProgressBar loadingBar, AppCompatImageView qrcodeImage,
      LeanbackSettingsRootView settingsView, AppCompatTextView subtitleText, TextView titleText) {
    // With 0 local fields, nothing observable is tracked, so a subclass's onFieldChange has
    // nothing to react to.
    super(_bindingComponent, _root, 0);
    this.loadingBar = loadingBar;
    this.qrcodeImage = qrcodeImage;
    this.settingsView = settingsView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
