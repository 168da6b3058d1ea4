/*
 * Abstract ViewDataBinding holding final references to four views: a search layout, a FrameLayout
 * for content, a vertical grid and an image. Its constructor only stores what a subclass passes
 * in.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.AppVerticalGridView;
import com.selrevik.video.tv.widgets.ScaleConstraintLayout;

public abstract class ActivityHistoryBinding extends ViewDataBinding {

  @NonNull
  public final ScaleConstraintLayout searchLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppVerticalGridView historyNavigation;

  @NonNull
  public final ImageView ivNetwork;

  public ActivityHistoryBinding(Object _bindingComponent, View _root,
      ScaleConstraintLayout searchLayout, FrameLayout contentLayout,
      AppVerticalGridView historyNavigation, ImageView ivNetwork) {
    // A local field count of 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.searchLayout = searchLayout;
    this.contentLayout = contentLayout;
    this.historyNavigation = historyNavigation;
    this.ivNetwork = ivNetwork;
  }
}
