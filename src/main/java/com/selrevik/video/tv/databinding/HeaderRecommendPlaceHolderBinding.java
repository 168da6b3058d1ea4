/*
 * Holds one view, placeholderView, beside the binding root; super gets a field count of 0, so no
 * observable fields are tracked.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderRecommendPlaceHolderBinding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  public HeaderRecommendPlaceHolderBinding(Object _bindingComponent, View _root, View placeholderView) {
    super(_bindingComponent, _root, 0);
    this.placeholderView = placeholderView;
  }
}
