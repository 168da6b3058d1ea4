/*
 * Shows EpisodeGroup entries as single text rows and activates the row whose group matches the one
 * the itemSelector reports. onCreateViewHolder inflates the layout and passes the current
 * showFocusBorder value to each ViewHolder, whose init sets the focus background once.
 * onBindViewHolder casts the holder and item, tags the row view with the group, then writes the
 * name and the activated flag. Because showFocusBorder is read only when a holder is created,
 * changing it affects only holders made after the change.
 */
package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.selrevik.video.tv.bean.EpisodeGroup
import com.selrevik.video.tv.databinding.ItemEpisodeGroupLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.www.R
import util.CollectionUtils

/**
 * Items must be EpisodeGroup and holders must be this ViewHolder. Otherwise the casts in
 * onBindViewHolder throw.
 */
class EpisodeGroupPresenter : BasePresenter<Any, BaseViewHolder>() {
    /**
     * Holders already created keep the background they got, so set this before the adapter starts
     * creating rows.
     */
    var showFocusBorder = true

    override fun onBindViewHolder(holder: BaseViewHolder, item: Any) {
        holder as ViewHolder
        val episodeGroup: EpisodeGroup = item as EpisodeGroup
        // Listeners that receive only the row view can read the bound group back from view.tag.
        holder.view.tag = episodeGroup
        var choose = false
        // With no provider, or a null result, the group stays unselected. Otherwise
        // CollectionUtils.isSame decides.
        itemSelector?.selectedItem(this, holder, episodeGroup)?.apply {
            choose = CollectionUtils.isSame(episodeGroup, this)
        }
        holder.binding.subtitleView.apply {
            // Written on every bind, false included, so a recycled holder that showed the old
            // selection is cleared.
            isActivated = choose
            text = episodeGroup.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemEpisodeGroupLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(
            R.layout.item_episode_group_layout, parent, false
        ))
        return ViewHolder(binding, showFocusBorder)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }


    /**
     * With showFocusBorder false, subtitleView keeps the background declared in the layout.
     */
    class ViewHolder(val binding: ItemEpisodeGroupLayoutBinding, showFocusBorder: Boolean) : BaseViewHolder(binding.root) {
        init {
            if (showFocusBorder) {
                binding.subtitleView.also {
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.selector_focus_selected_corner)
                }
            }
        }
    }
}
