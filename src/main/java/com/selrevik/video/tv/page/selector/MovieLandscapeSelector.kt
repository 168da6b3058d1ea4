/*
 * Builds the selector for the landscape movie options panel. HeaderItem titles use
 * MovieOptionsTitlePresenter, and a single FilterListRowPresenter serves the speed, ratio,
 * resolution, episode group, episode and current info rows. The constructor's listeners all go
 * into that row presenter: the child selection listener through its constructor, and the bind
 * tracker, item click and item selected listeners through setters. Each listener defaults to null,
 * and click and selection are both typed as MovieFragment.
 */
package com.selrevik.video.tv.page.selector

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.selrevik.video.tv.page.MovieFragment
import com.selrevik.video.tv.page.ViewHolderTracker
import com.selrevik.video.tv.page.presenter.EpisodeContentPresenter
import com.selrevik.video.tv.page.presenter.EpisodeGroupPresenter
import com.selrevik.video.tv.page.presenter.FullscreenCurrentInfoPresenter
import com.selrevik.video.tv.page.presenter.MovieOptionsTitlePresenter
import com.selrevik.video.tv.page.presenter.RatioChoicePresenter
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter
import com.selrevik.video.tv.page.presenter.SpeedChoicePresenter
import com.selrevik.video.tv.page.presenter.row.FilterListRowPresenter

class MovieLandscapeSelector(
    adapterListener: OnChildViewHolderSelectedListener? = null,
    clickListener: MovieFragment? = null,
    selectedListener: MovieFragment? = null,
    bindListener: ViewHolderTracker? = null
) : BasePresenterSelector() {
    init {
        // The option titles take the presenter's default text size.
        addItemPresenter(HeaderItem::class.java, MovieOptionsTitlePresenter())
        // Only the child selection listener goes through the constructor; the laid-out listener
        // slot is null here.
        val filterRowPresenter = FilterListRowPresenter(adapterListener, null).apply {
            setOnBindListener(bindListener)
            // FOCUS_SCROLL_ALIGNED keeps the focused option at the aligned position as focus
            // moves, instead of scrolling only when it reaches an edge.
            focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ALIGNED
            setOnItemViewClickedListener(clickListener)
            setOnItemViewSelectedListener(selectedListener)
            setShadowEnabled(false)
            setSelectEffectEnabled(false)
            setKeepChildForeground(false)
        }
        addRowPresenter(filterRowPresenter, SpeedChoicePresenter::class.java)                //播放速度
        addRowPresenter(filterRowPresenter, RatioChoicePresenter::class.java)                //播放比例
        addRowPresenter(filterRowPresenter, ResolutionChoicePresenter::class.java)
        addRowPresenter(filterRowPresenter, EpisodeGroupPresenter::class.java)
        addRowPresenter(filterRowPresenter, EpisodeContentPresenter::class.java)
        addRowPresenter(filterRowPresenter, FullscreenCurrentInfoPresenter::class.java)
    }
}
