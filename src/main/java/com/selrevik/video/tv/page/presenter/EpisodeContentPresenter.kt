package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.tv.databinding.ItemEpisodeContentLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.www.R
import util.CollectionUtils

/**
 * Items must be Episode and holders must be this ViewHolder. Otherwise the casts in onBindViewHolder
 * throw ClassCastException.
 */
class EpisodeContentPresenter : BasePresenter<Any, BaseViewHolder>() {
    /**
     * This is read only in onCreateViewHolder. Changing it affects holders created afterwards, not
     * ones already built.
     */
    var showFocusBorder = true

    override fun onBindViewHolder(holder: BaseViewHolder, item: Any) {
        holder as ViewHolder
        val episode: Episode = item as Episode
        holder.view.tag = episode
        // highlight the episode that the provider reports as selected
        var choose = false
        // If there is no itemSelector, or it returns null, choose stays false and the row is
        // shown not activated.
        itemSelector?.selectedItem(this, holder, episode)?.apply {
            choose = CollectionUtils.isSame(episode, this)
        }
        holder.binding.subtitleView.apply {
            // This is assigned on every bind, including false, so a recycled holder never keeps
            // the previous episode's highlight.
            isActivated = choose
            text = episode.displayName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemEpisodeContentLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, showFocusBorder)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }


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
