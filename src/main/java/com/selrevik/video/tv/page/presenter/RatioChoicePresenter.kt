/*
 * Shows RatioChoice entries as single text rows, using the same layout binding as the episode
 * rows. onCreateViewHolder passes the current showFocusBorder value to each ViewHolder, whose init
 * sets the focus background once. onBindViewHolder casts the holder and item, tags the row view
 * with the choice, then writes the choice's text() and an activated flag for the choice the
 * itemSelector reports.
 */
package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.tv.databinding.ItemEpisodeContentLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.www.R
import util.CollectionUtils

/**
 * Items must be RatioChoice and holders must be this ViewHolder. Otherwise the casts in
 * onBindViewHolder throw ClassCastException.
 */
class RatioChoicePresenter : BasePresenter<Any, BaseViewHolder>() {
    /**
     * Read only when holders are created, so set it before rows exist for it to apply.
     */
    var showFocusBorder = true

    override fun onBindViewHolder(holder: BaseViewHolder, item: Any) {
        holder as ViewHolder
        val ratioChoice: RatioChoice = item as RatioChoice
        // The tag lets listeners that receive only the row view recover the bound RatioChoice.
        holder.view.tag = ratioChoice
        var choose = false
        // Stays false with no itemSelector or a null result. Otherwise CollectionUtils.isSame
        // picks the activated choice.
        itemSelector?.selectedItem(this, holder, ratioChoice)?.apply {
            choose = CollectionUtils.isSame(ratioChoice, this)
        }
        holder.binding.subtitleView.apply {
            // Written on every bind so a recycled row drops an old activated state.
            isActivated = choose
            text = ratioChoice.text()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemEpisodeContentLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, showFocusBorder)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    /**
     * With showFocusBorder false, subtitleView keeps the background from the layout.
     */
    class ViewHolder(val binding: ItemEpisodeContentLayoutBinding, showFocusBorder: Boolean) : BaseViewHolder(binding.root) {
        init {
            if (showFocusBorder) {
                binding.subtitleView.also {
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.selector_focus_selected_corner)
                }
            }
        }
    }
}
