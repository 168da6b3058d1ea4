package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.tv.loading.PageState;

/**
 * Binding for the loading view's merge layout: a loading indicator, the empty group (message and
 * refresh button) and the error group (message and retry button); state picks which of them
 * shows.
 */
public abstract class ViewPageLoadingBinding extends ViewDataBinding {
    @NonNull
    public final View loading;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final View errorLayout;
    @NonNull
    public final TextView empty;
    @NonNull
    public final View refresh;
    @NonNull
    public final View retry;
    /**
     * Drives which of the three views shows; a null state shows none of them.
     */
    @Bindable
    protected PageState mState;

    public ViewPageLoadingBinding(Object _bindingComponent, View _root, View loading, View emptyLayout,
            View errorLayout, TextView empty, View refresh, View retry) {
        // The zero is the count of observed local fields: only the state variable triggers a
        // rebind.
        super(_bindingComponent, _root, 0);
        this.loading = loading;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.empty = empty;
        this.refresh = refresh;
        this.retry = retry;
    }

    /**
     * Only records the state and schedules a rebind; the views change on the next executeBindings,
     * not during this call.
     */
    public abstract void setState(@Nullable PageState state);

    @Nullable
    public PageState getState() {
        return mState;
    }
}
