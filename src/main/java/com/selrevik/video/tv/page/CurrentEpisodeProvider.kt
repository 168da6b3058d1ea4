/*
 * Gives a presenter its selected item by ignoring the presenter, holder and item and returning the
 * current episode from the fragment's view model, which must be a PlayerViewModel.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.vm.PlayerViewModel

class CurrentEpisodeProvider(private val fragment: MovieFragment) : BasePresenter.ItemSelector {
    override fun selectedItem(presenter: BasePresenter<*, *>, holder: BaseViewHolder, item: Any): Any? {
        return (fragment.getViewModel() as PlayerViewModel).getCurrentEpisode()
    }
}
