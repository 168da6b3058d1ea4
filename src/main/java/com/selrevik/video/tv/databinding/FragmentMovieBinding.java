/*
 * Base binding for the movie layout, holding the fullscreen container and two grids as final
 * fields plus a static bind helper.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.glm.VerticalGridView;

public abstract class FragmentMovieBinding extends ViewDataBinding {

    /**
     * Passed to the superclass as zero observed fields.
     */
    public static final int localFieldCount = 0;
    @NonNull
    public final FrameLayout fullscreenContainer;
    @NonNull
    public final VerticalGridView recyclerView;
    @NonNull
    public final VerticalGridView landscapeControl;

    public FragmentMovieBinding(Object _bindingComponent, View _root, FrameLayout fullscreenContainer, VerticalGridView recyclerView, VerticalGridView landscapeControl) {
        super(_bindingComponent, _root, localFieldCount);
        this.fullscreenContainer = fullscreenContainer;
        this.recyclerView = recyclerView;
        this.landscapeControl = landscapeControl;
    }

  /**
   * Binds an already inflated fragment_movie view with the default DataBindingComponent and casts
   * the result of the inherited bind to this type.
   */
  public static FragmentMovieBinding bind(@NonNull View view) {
    return (FragmentMovieBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.selrevik.video.tv.www.R.layout.fragment_movie);
  }
}
