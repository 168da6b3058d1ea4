/*
 * Data binding base for the recommend-list layout: it keeps one VerticalGridView, tracks no
 * observable fields, and binds an existing view through the runtime's default component.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRecommendListBinding extends ViewDataBinding {
  public static final int localFieldCount = 0;
  @NonNull
  public final com.selrevik.video.tv.widgets.glm.VerticalGridView recyclerView;
  public FragmentRecommendListBinding(Object _bindingComponent, View _root,
      com.selrevik.video.tv.widgets.glm.VerticalGridView recyclerView) {
    super(_bindingComponent, _root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Hands the view and this layout id to the data binding runtime and casts whatever binding it
   * returns to this type.
   */
  public static FragmentRecommendListBinding bind(@NonNull View view) {
    return (FragmentRecommendListBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.selrevik.video.tv.www.R.layout.fragment_recommend_list);
  }
}
