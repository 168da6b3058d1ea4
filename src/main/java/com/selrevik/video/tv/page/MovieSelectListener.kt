/*
 * Forwards presenter item clicks to MovieFragment.onItemClick and uses type to pick the overload.
 * Type 0 is for resolution choices carrying PlayInfo, and any other type is for episode groups.
 * The holder and item must come from the matching presenter, or the casts throw.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.tv.bean.EpisodeGroup
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.EpisodeGroupPresenter
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter

class MovieSelectListener(
    val fragment: MovieFragment,
    val type: Int
) : BasePresenter.ItemClickedListener {
    override fun onItemClicked(holder: BaseViewHolder, item: Any) {
        when (type) {
            0 -> {
                fragment.onItemClick(holder as ResolutionChoicePresenter.ViewHolder, item as PlayInfo)
            }
            else -> {
                fragment.onItemClick(holder as EpisodeGroupPresenter.ViewHolder, item as EpisodeGroup)
            }
        }
    }
}
