/*
 * Base binding for the history list layout that exposes only a leanback VerticalGridView as a
 * field.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

public abstract class FragmentHistoryListBinding extends ViewDataBinding {

    /**
     * This is the leanback grid, not the widgets.glm grid used by FragmentHistoryBinding.
     */
    @NonNull
    public final VerticalGridView recyclerView;

    /**
     * Passes 0 because no fields are observed.
     */
    public FragmentHistoryListBinding(Object _bindingComponent, View _root, VerticalGridView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

}
