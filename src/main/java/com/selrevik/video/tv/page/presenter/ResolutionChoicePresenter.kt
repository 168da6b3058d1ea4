/*
 * Shows one row for each playback resolution in a Leanback list, with a check of which row is
 * current. onCreateViewHolder inflates the data-bound row and may give it a focus/selected
 * background. onBindViewHolder asks the inherited itemSelector for the current PlayInfo and
 * compares it with the bound item. It then sets the row's activated state, label and VIP badge.
 */
package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.Presenter
import com.selrevik.framework.util.setVisible
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.tv.databinding.ItemResolutionChoiceLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.www.R

class ResolutionChoicePresenter : BasePresenter<PlayInfo, ResolutionChoicePresenter.ViewHolder>() {
    // Whether items get the focus/selected background drawable.
    var selectedBackgroundEnabled: Boolean = true

    /**
     * The background flag is read once here, so changing selectedBackgroundEnabled later only
     * affects holders created after the change.
     */
    class ViewHolder(val binding: ItemResolutionChoiceLayoutBinding, selectedBackgroundEnabled: Boolean)
        : BaseViewHolder(binding.root) {
        init {
            if (selectedBackgroundEnabled) {
                binding.rootLayout.background = ContextCompat.getDrawable(binding.rootLayout.context, R.drawable.selector_focus_selected_corner)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding: ItemResolutionChoiceLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_resolution_choice_layout, parent, false)
        // Passes the presenter's flag as it stands at creation time; a holder that is later
        // rebound keeps the background decision it was built with.
        return ViewHolder(binding, selectedBackgroundEnabled)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PlayInfo) {
        holder.view.tag = item
        // The cast gives null when there is no selector, no current choice or a choice that is not
        // a PlayInfo.
        val choice = itemSelector?.selectedItem(this, holder, item) as? PlayInfo

        // Rows match by resolutionInt alone. Two entries with equal resolutionInt both show as
        // activated.
        val isSelected = choice?.resolutionInt == item.resolutionInt

        holder.binding.run {
            this.choice.isActivated = isSelected
            this.choice.text = item.resolutionName

            // The badge only follows vip == 1; 0 or any other value is treated as non-VIP.
            ivVip.setVisible(item.vip == 1)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
