/*
 * Abstract ViewDataBinding holding ten view references for a dialog layout: a
 * WrapContentScrollView, the root ConstraintLayout, a LinearLayoutCompat, a FrescoView, an image,
 * a CheckBox and four text views. A static inflate builds it from dialog_confirm, and the
 * constructor stores the views a subclass resolves.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import com.selrevik.framework.widgets.WrapContentScrollView;
import com.selrevik.video.tv.views.FrescoView;

public abstract class DialogConfirmBinding extends ViewDataBinding {

  /**
   * Public constant 0; nothing in this class reads it.
   */
  public static final int defaultValue = 0;

  @NonNull
  public final WrapContentScrollView contentScroll;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat groupNormalOption;

  @NonNull
  public final FrescoView imageContent;

  @NonNull
  public final AppCompatImageView ivSmallClose;

  @NonNull
  public final CheckBox remind;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvMsg;

  public DialogConfirmBinding(Object _bindingComponent, View _root,
      WrapContentScrollView contentScroll, ConstraintLayout rootLayout,
      LinearLayoutCompat groupNormalOption, FrescoView imageContent, AppCompatImageView ivSmallClose,
      CheckBox remind, TextView tvCancel, TextView tvCenter, TextView tvConfirm,
      AppCompatTextView tvMsg) {
    // 0 means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.contentScroll = contentScroll;
    this.rootLayout = rootLayout;
    this.groupNormalOption = groupNormalOption;
    this.imageContent = imageContent;
    this.ivSmallClose = ivSmallClose;
    this.remind = remind;
    this.tvCancel = tvCancel;
    this.tvCenter = tvCenter;
    this.tvConfirm = tvConfirm;
    this.tvMsg = tvMsg;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates dialog_confirm with a null parent and attachToParent false, so the root is not
    // added to any view here and the caller has to place it.
    return ViewDataBinding.<DialogConfirmBinding>inflateInternal(inflater, com.selrevik.video.tv.www.R.layout.dialog_confirm, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
