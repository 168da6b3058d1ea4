/*
 * Builds a new SpeedChoice from the player's current speed on each call, ignoring the presenter,
 * holder and item. The first constructor argument is always 0.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter

class SpeedChoiceFactory(private val fragment: MovieFragment) : BasePresenter.ItemSelector {
    override fun selectedItem(presenter: BasePresenter<*, *>, holder: BaseViewHolder, item: Any): Any {
        return SpeedChoice(0, fragment.currentPlayer.speed)
    }
}
