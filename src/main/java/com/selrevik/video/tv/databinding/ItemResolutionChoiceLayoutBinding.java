/*
 * Data binding base for a resolution choice item, keeping a text view, a VIP image view and the
 * root layout, with no observable fields.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemResolutionChoiceLayoutBinding extends ViewDataBinding {
  public static final int localFieldCount = 0;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView choice;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVip;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * rootLayout comes between choice and ivVip in the parameters, unlike in the field order above.
   */
  public ItemResolutionChoiceLayoutBinding(Object _bindingComponent, View _root,
      androidx.appcompat.widget.AppCompatTextView choice,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      androidx.appcompat.widget.AppCompatImageView ivVip) {
    super(_bindingComponent, _root, localFieldCount);
    this.choice = choice;
    this.rootLayout = rootLayout;
    this.ivVip = ivVip;
  }
}
