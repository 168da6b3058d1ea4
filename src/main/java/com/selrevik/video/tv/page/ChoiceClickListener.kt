/*
 * Sends a presenter item click to one of two MovieFragment.onItemClick overloads, picked by the
 * type fixed at construction.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.RatioChoicePresenter
import com.selrevik.video.tv.page.presenter.SpeedChoicePresenter

class ChoiceClickListener(private val fragment: MovieFragment, private val type: Int) : BasePresenter.ItemClickedListener {
    override fun onItemClicked(holder: BaseViewHolder, item: Any) {
        when (type) {
            // Type 0 means speed choices. Any other type casts the holder and item to the ratio
            // classes, so a mismatched pair throws ClassCastException.
            0 -> fragment.onItemClick(holder as SpeedChoicePresenter.ViewHolder, item as SpeedChoice)
            else -> fragment.onItemClick(holder as RatioChoicePresenter.ViewHolder, item as RatioChoice)
        }
    }
}
