/*
 * Abstract binding that holds final references to thirteen views: six scaling constraint layouts,
 * a constraint group, four text views, the pager's fragment container and the tab row. The
 * constructor stores each argument in the field of the same name. Every parameter is a positional
 * view, so a caller that passes them in another order silently swaps views. It registers no
 * observable fields with its base class.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.selrevik.video.tv.widgets.FlexibleFocusLeanbackTabLayout;
import com.selrevik.video.tv.widgets.ScaleConstraintLayout;

/**
 * Binding for the main screen: the header buttons and texts, the tab row and the pager container,
 * in the order ActivityMainBindingImpl passes them.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ScaleConstraintLayout clFilter;

  @NonNull
  public final ScaleConstraintLayout clHistory;

  @NonNull
  public final ScaleConstraintLayout clLogin;

  @NonNull
  public final ScaleConstraintLayout clSearch;

  @NonNull
  public final ScaleConstraintLayout clSettings;

  @NonNull
  public final ScaleConstraintLayout clVip;

  /**
   * A constraint Group changes the visibility of all the views it references at once.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final TextView ivAppLogo;

  @NonNull
  public final FragmentContainerView pagerContainer;

  @NonNull
  public final FlexibleFocusLeanbackTabLayout tabLayout;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvVip;

  public ActivityMainBinding(Object _bindingComponent, View _root, ScaleConstraintLayout clFilter,
      ScaleConstraintLayout clHistory, ScaleConstraintLayout clLogin,
      ScaleConstraintLayout clSearch, ScaleConstraintLayout clSettings,
      ScaleConstraintLayout clVip, Group headerGroup, TextView ivAppLogo,
      FragmentContainerView pagerContainer, FlexibleFocusLeanbackTabLayout tabLayout,
      TextView tvLogin, TextView tvSearch, TextView tvVip) {
    // The last argument is the number of observable fields this binding tracks. Zero means no
    // field change ever reaches onFieldChange.
    super(_bindingComponent, _root, 0);
    this.clFilter = clFilter;
    this.clHistory = clHistory;
    this.clLogin = clLogin;
    this.clSearch = clSearch;
    this.clSettings = clSettings;
    this.clVip = clVip;
    this.headerGroup = headerGroup;
    this.ivAppLogo = ivAppLogo;
    this.pagerContainer = pagerContainer;
    this.tabLayout = tabLayout;
    this.tvLogin = tvLogin;
    this.tvSearch = tvSearch;
    this.tvVip = tvVip;
  }
}
