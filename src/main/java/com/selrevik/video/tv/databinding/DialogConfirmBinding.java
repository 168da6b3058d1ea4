package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.selrevik.framework.widgets.WrapContentScrollView;
import com.selrevik.video.tv.views.FrescoView;

/**
 * Binding for the confirm dialog; the root ConstraintLayout is exposed as rootLayout.
 */
public abstract class DialogConfirmBinding extends ViewDataBinding {

  /**
   * A constant zero, not read anywhere in this class.
   */
  public static final int defaultValue = 0;

  @NonNull
  public final WrapContentScrollView contentScroll;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat normalOptionGroup;

  @NonNull
  public final FrescoView imageContent;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final CheckBox remindCheckBox;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final EmojiAppCompatTextView messageText;

  public DialogConfirmBinding(Object _bindingComponent, View _root,
      WrapContentScrollView contentScroll, ConstraintLayout rootLayout,
      LinearLayoutCompat normalOptionGroup, FrescoView imageContent, AppCompatImageView closeIcon,
      CheckBox remindCheckBox, TextView cancelText, TextView centerText, TextView confirmText,
      EmojiAppCompatTextView messageText) {
    // The 0 means no observable fields; all ten views are fixed after construction.
    super(_bindingComponent, _root, 0);
    this.contentScroll = contentScroll;
    this.rootLayout = rootLayout;
    this.normalOptionGroup = normalOptionGroup;
    this.imageContent = imageContent;
    this.closeIcon = closeIcon;
    this.remindCheckBox = remindCheckBox;
    this.cancelText = cancelText;
    this.centerText = centerText;
    this.confirmText = confirmText;
    this.messageText = messageText;
  }
}
