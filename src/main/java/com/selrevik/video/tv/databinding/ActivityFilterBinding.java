/*
 * Abstract ViewDataBinding that holds final references to seven views of one layout: two
 * ScaleConstraintLayout areas with their text views, a vertical grid, a Group and an ImageView. A
 * subclass resolves the views and passes them in, and the constructor only stores them.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.ScaleConstraintLayout;
import com.selrevik.video.tv.widgets.TabVerticalGridView;

public abstract class ActivityFilterBinding extends ViewDataBinding {

  @NonNull
  public final ScaleConstraintLayout loginLayout;

  @NonNull
  public final ScaleConstraintLayout searchLayout;

  @NonNull
  public final TabVerticalGridView hgContent;

  @NonNull
  public final Group idGroup;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView searchText;

  public ActivityFilterBinding(Object _bindingComponent, View _root,
      ScaleConstraintLayout loginLayout, ScaleConstraintLayout searchLayout,
      TabVerticalGridView hgContent, Group idGroup, ImageView ivNetwork, TextView loginText,
      TextView searchText) {
    // Passing 0 as the local field count tells ViewDataBinding that this binding observes no
    // fields, so no change listeners are registered.
    super(_bindingComponent, _root, 0);
    this.loginLayout = loginLayout;
    this.searchLayout = searchLayout;
    this.hgContent = hgContent;
    this.idGroup = idGroup;
    this.ivNetwork = ivNetwork;
    this.loginText = loginText;
    this.searchText = searchText;
  }
}
