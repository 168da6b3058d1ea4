package com.selrevik.video.tv.databinding;

import app.content.FooterLoadState;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for the paging footer. The four views are fixed at construction, and loadState picks
 * which of them is shown.
 */
public abstract class FooterPagingBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView noMoreText;
    @NonNull
    public final TextView errorHint;
    // Kept under a field name of its own with a getter, so Kotlin's `binding.loadState = x` goes
    // through setLoadState and rebinds instead of only writing the field.
    @Bindable
    protected FooterLoadState mLoadState;

    /**
     * The last argument to super is 0 because this binding observes no fields. The views are
     * passed in by the subclass, which takes them from the mapped bindings array.
     */
    public FooterPagingBinding(Object _bindingComponent, View _root, LottieAnimationView loadingView, TextView errorText, TextView noMoreText, TextView errorHint) {
        super(_bindingComponent, _root, 0);
        this.loadingView = loadingView;
        this.errorText = errorText;
        this.noMoreText = noMoreText;
        this.errorHint = errorHint;
    }

    /**
     * Null is accepted. A null state matches no status, so every footer view is hidden.
     */
    public abstract void setLoadState(@Nullable FooterLoadState loadState);

    @Nullable
    public FooterLoadState getLoadState() {
        return mLoadState;
    }

}
