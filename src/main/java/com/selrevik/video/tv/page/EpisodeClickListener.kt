/*
 * Forwards an episode click to MovieFragment.onItemClick after casting the holder to
 * EpisodeContentPresenter.ViewHolder and the item to Episode. A mismatched holder or item throws
 * ClassCastException.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.EpisodeContentPresenter

class EpisodeClickListener(private val fragment: MovieFragment) : BasePresenter.ItemClickedListener {
    override fun onItemClicked(holder: BaseViewHolder, item: Any) {
        fragment.onItemClick(holder as EpisodeContentPresenter.ViewHolder, item as Episode)
    }
}
