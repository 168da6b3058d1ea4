/*
 * Data binding base for the full-screen current-info item. It holds two text views, a VIP image
 * view and the root ConstraintLayout, tracks no observable fields, and inflates its layout through
 * the runtime's default component.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFullScreenCurrentInfoBinding extends ViewDataBinding {
  public static final int localFieldCount = 0;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView choice;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView currentChoice;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVip;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * The parameter order (choice, rootLayout, currentChoice, ivVip) differs from the field order;
   * the subclass passes its slots in this order.
   */
  public ItemFullScreenCurrentInfoBinding(Object _bindingComponent, View _root,
      androidx.appcompat.widget.AppCompatTextView choice,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      androidx.appcompat.widget.AppCompatTextView currentChoice,
      androidx.appcompat.widget.AppCompatImageView ivVip) {
    super(_bindingComponent, _root, localFieldCount);
    this.choice = choice;
    this.rootLayout = rootLayout;
    this.currentChoice = currentChoice;
    this.ivVip = ivVip;
  }

  /**
   * Delegates to inflateInternal with this layout id; attachToRoot decides whether the inflated
   * view is added to root.
   */
  @NonNull
  public static ItemFullScreenCurrentInfoBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemFullScreenCurrentInfoBinding>inflateInternal(inflater, com.selrevik.video.tv.www.R.layout.item_full_screen_current_info, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
