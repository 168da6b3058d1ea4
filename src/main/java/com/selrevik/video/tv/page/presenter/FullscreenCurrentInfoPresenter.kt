/*
 * Shows PlaybackInfo entries as rows with a title, a current-value line and an optional badge
 * image, and activates the row whose title matches the item the itemSelector reports.
 * onCreateViewHolder hands showFocusBorder to each ViewHolder, which sets the focus background on
 * the whole row once. onBindViewHolder casts the holder and item, tags the row view with the info,
 * works out the activated state and fills every view.
 */
package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.bean.parcel.PlaybackInfo
import com.selrevik.video.tv.databinding.ItemFullScreenCurrentInfoBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.www.R

class FullscreenCurrentInfoPresenter: BasePresenter<Any, BaseViewHolder>() {
    /**
     * Read only in onCreateViewHolder, so existing holders keep the border setting they were made
     * with.
     */
    var showFocusBorder = true

    override fun onBindViewHolder(holder: BaseViewHolder, item: Any) {
        holder as ViewHolder
        val info: PlaybackInfo = item as PlaybackInfo
        holder.view.tag = info
        // Stays false with no itemSelector, a null result, or a result that is not a PlaybackInfo,
        // since the safe cast as? yields null in each case.
        var choose = false
        (itemSelector?.selectedItem(this, holder, info) as? PlaybackInfo)?.apply {
            // Selection is matched by equal pbTitle(), not CollectionUtils. Two infos sharing a title
            // both show as activated.
            choose = this.pbTitle() == info.pbTitle()
        }
        holder.binding.apply {
            // Written on every bind so a recycled row drops the previous activated state.
            choice.isActivated = choose
            choice.text = info.pbTitle()
            currentChoice.text = info.pbInfo()
            // The badge shows only when pbDrawable() is non-null, and its image is set only in
            // that case.
            ViewUtils.setVisible(ivVip, info.pbDrawable() != null)
            info.pbDrawable()?.let {
                ivVip.setImageResource(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemFullScreenCurrentInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, showFocusBorder)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    /**
     * Here the focus background goes on rootLayout, so the whole row shows the focus selector, not
     * only the title.
     */
    class ViewHolder(val binding: ItemFullScreenCurrentInfoBinding, showFocusBorder: Boolean) : BaseViewHolder(binding.root) {
        init {
            if (showFocusBorder) {
                binding.rootLayout.also {
                    it.background = ContextCompat.getDrawable(it.context, R.drawable.selector_focus_selected_corner)
                }
            }
        }
    }
}
