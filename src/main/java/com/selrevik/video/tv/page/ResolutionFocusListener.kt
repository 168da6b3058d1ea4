/*
 * Recolours a resolution choice's label on focus changes. The label is white while rootLayout
 * holds focus and otherwise uses the color_focused_white state list.
 */
package com.selrevik.video.tv.page

import android.view.View
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter
import com.selrevik.video.tv.www.R

class ResolutionFocusListener : BasePresenter.ItemFocusChangedListener {
    override fun onItemFocusChanged(
        holder: BaseViewHolder,
        item: Any,
        hasFocus: Boolean,
    ) {
        // The presenter reports focus changes of the holder's own view.
        val v: View = holder.view
        val viewHolder = holder as ResolutionChoicePresenter.ViewHolder
        // Both conditions are required. A focus report for any view other than rootLayout, or a
        // loss of focus, falls back to the state list.
        if (viewHolder.binding.rootLayout == v && hasFocus) {
            viewHolder.binding.choice.setTextColor(v.context.resources.getColor(R.color.white))
        } else {
            viewHolder.binding.choice.setTextColor(v.context.resources.getColorStateList(R.color.color_focused_white))
        }
    }
}
