/*
 * Reports the selected resolution by returning the current PlayInfo of the fragment's
 * PlayerViewModel. The presenter and item arguments are ignored, so every row is compared against
 * the same value.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter
import com.selrevik.video.tv.vm.PlayerViewModel

class ResolutionStateProvider(
    val fragment: MovieFragment,
) : BasePresenter.ItemSelector {
    override fun selectedItem(
        presenter: BasePresenter<*, *>,
        holder: BaseViewHolder,
        item: Any,
    ): Any? {
        val viewHolder = holder as ResolutionChoicePresenter.ViewHolder
        return (fragment.getViewModel() as PlayerViewModel).getCurrentPlayInfo()
    }
}
