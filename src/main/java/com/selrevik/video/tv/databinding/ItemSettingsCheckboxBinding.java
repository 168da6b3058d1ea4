/*
 * Data binding base for a settings checkbox row: a checkbox, two text views and a
 * ScaleConstraintLayout root, with a field count of 0 passed to super.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.ScaleConstraintLayout;

public abstract class ItemSettingsCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ScaleConstraintLayout rootLayout;

  @NonNull
  public final TextView tvCat2;

  @NonNull
  public final TextView tvCat2Desc;

  /**
   * The checkbox comes first in the parameters, although the subclass gives it the last slot.
   */
  public ItemSettingsCheckboxBinding(Object _bindingComponent, View _root, CheckBox checkBox,
      ScaleConstraintLayout rootLayout, TextView tvCat2, TextView tvCat2Desc) {
    super(_bindingComponent, _root, 0);
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
    this.tvCat2 = tvCat2;
    this.tvCat2Desc = tvCat2Desc;
  }
}
