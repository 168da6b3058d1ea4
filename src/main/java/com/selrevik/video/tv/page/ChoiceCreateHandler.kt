/*
 * ItemSelector wrapper. With type 0 it ignores its arguments and returns the fragment's episode
 * group, which requires the delegate to be a MovieFragment. Any other type passes the call to the
 * delegate unchanged.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter

class ChoiceCreateHandler(private val delegate: BasePresenter.ItemSelector, private val type: Int) :
    BasePresenter.ItemSelector {
    override fun selectedItem(presenter: BasePresenter<*, *>, holder: BaseViewHolder, item: Any): Any? {
        return when (type) {
            0 -> (delegate as MovieFragment).buildEpisodeGroup()
            else -> delegate.selectedItem(presenter, holder, item)
        }
    }
}
