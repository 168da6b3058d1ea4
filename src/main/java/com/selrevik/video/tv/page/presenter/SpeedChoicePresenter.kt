/*
 * Shows one row for each playback speed, reusing the resolution-choice row layout and its VIP
 * badge. Rows are built the same way as in ResolutionChoicePresenter, including the optional
 * focus/selected background. On bind, the inherited itemSelector supplies the current SpeedChoice.
 * CollectionUtils.isSameItem decides whether the bound row is the current one, and the row's
 * activated state, text and badge follow from that.
 */
package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.Presenter
import util.CollectionUtils
import com.selrevik.framework.util.setVisible
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.tv.databinding.ItemResolutionChoiceLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.www.R

class SpeedChoicePresenter : BasePresenter<SpeedChoice, SpeedChoicePresenter.ViewHolder>() {
    // Whether items get the focus/selected background drawable.
    var selectedBackgroundEnabled: Boolean = true

    /**
     * Binds the resolution layout; the speed label goes into its choice view.
     */
    class ViewHolder(val binding: ItemResolutionChoiceLayoutBinding, selectedBackgroundEnabled: Boolean)
        : BaseViewHolder(binding.root) {
        init {
            if (selectedBackgroundEnabled) {
                // The flag is applied once at construction, so toggling it later affects only
                // newly created holders.
                binding.rootLayout.background = ContextCompat.getDrawable(binding.rootLayout.context, R.drawable.selector_focus_selected_corner)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding: ItemResolutionChoiceLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_resolution_choice_layout, parent, false)
        return ViewHolder(binding, selectedBackgroundEnabled)
    }

    override fun onBindViewHolder(holder: SpeedChoicePresenter.ViewHolder, item: SpeedChoice) {
        holder.view.tag = item
        // A missing selector, no current choice or a choice of another type all give null here.
        val choice = itemSelector?.selectedItem(this, holder, item) as? SpeedChoice

        // Equality is left to CollectionUtils.isSameItem; a null choice yields false, so no row is
        // activated.
        val isSelected = choice?.let { CollectionUtils.isSameItem(item, choice) } ?: false

        holder.binding.run {
            this.choice.isActivated = isSelected
            this.choice.text = item.text()

            // Only vip == 1 marks the speed as VIP.
            ivVip.setVisible(item.vip == 1)
        }
    }

    /**
     * Nothing is held per bind; every bound field is rewritten on rebind.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
