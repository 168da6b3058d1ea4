/*
 * Base binding for the feedback layout that exposes five views as final fields; it observes no
 * fields, so the count passed to the superclass is zero.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.ScaleTextView;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView qrcodeImage;
    @NonNull
    public final ScaleTextView submitButton;
    @NonNull
    public final ConstraintLayout successLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextView tipsText;

    /**
     * Parameter order differs from the field order, with loadingBar first, and each subclass must
     * pass its views in exactly this order.
     */
    public FragmentFeedbackBinding(Object _bindingComponent, View _root, ProgressBar loadingBar, AppCompatImageView qrcodeImage, ScaleTextView submitButton,
            ConstraintLayout successLayout, TextView tipsText) {
        super(_bindingComponent, _root, 0);
        this.loadingBar = loadingBar;
        this.qrcodeImage = qrcodeImage;
        this.submitButton = submitButton;
        this.successLayout = successLayout;
        this.tipsText = tipsText;
    }

}
