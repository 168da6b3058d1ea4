/*
 * Forwards a click on the fullscreen info row to MovieFragment.onItemClick, casting the holder to
 * FullscreenCurrentInfoPresenter.ViewHolder and the item to PlaybackInfo. Any other types throw
 * ClassCastException.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.PlaybackInfo
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.FullscreenCurrentInfoPresenter

class FullscreenInfoClickListener(private val fragment: MovieFragment) : BasePresenter.ItemClickedListener {
    override fun onItemClicked(holder: BaseViewHolder, item: Any) {
        fragment.onItemClick(holder as FullscreenCurrentInfoPresenter.ViewHolder, item as PlaybackInfo)
    }
}
