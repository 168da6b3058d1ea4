/*
 * Abstract ViewDataBinding holding a FrescoView, the root ConstraintLayout and a TextView, plus a
 * static inflate that builds the binding from the activity_splash layout.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.views.FrescoView;

public abstract class ActivitySplashBinding extends ViewDataBinding {

  public static final int defaultValue = 0;

  @NonNull
  public final FrescoView adImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondTick;

  public ActivitySplashBinding(Object _bindingComponent, View _root,
      FrescoView adImage, ConstraintLayout rootLayout, TextView secondTick) {
    // There are no observable local fields, so 0 is passed.
    super(_bindingComponent, _root, 0);
    this.adImage = adImage;
    this.rootLayout = rootLayout;
    this.secondTick = secondTick;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default DataBindingComponent; the
    // concrete object comes from data binding's layout mapping.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, com.selrevik.video.tv.www.R.layout.activity_splash, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
