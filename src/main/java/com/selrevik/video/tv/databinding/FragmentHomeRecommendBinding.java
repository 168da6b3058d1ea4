/*
 * Base binding for the recommend page, exposing a loading view and a view pager and leaving the
 * page state setter to a subclass.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.views.PageLoadingView;
import com.selrevik.video.tv.widgets.TabViewPager;

import app.tv.loading.PageState;

public abstract class FragmentHomeRecommendBinding extends ViewDataBinding {
    public static final int localFieldCount = 0;
    @NonNull
    public final PageLoadingView loadingView;
    @NonNull
    public final TabViewPager viewPager;
    /**
     * This is a public field with no getter, and writing it directly bypasses setPageState.
     */
    @Bindable
    public PageState pageState;

    public FragmentHomeRecommendBinding(Object _bindingComponent, View _root, PageLoadingView loadingView, TabViewPager viewPager) {
        super(_bindingComponent, _root, localFieldCount);
        this.loadingView = loadingView;
        this.viewPager = viewPager;
    }

    public abstract void setPageState(@Nullable PageState pageState);

}
