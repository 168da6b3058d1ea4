/*
 * Keeps the movie fragment's references to particular row view holders in step with leanback row
 * binding. When a ListRow is bound, the type of its single presenter decides which fragment field
 * receives the holder. When a row is unbound, the matching field is cleared only if it still
 * points at that same holder. The fragment can then reach the bound episode, group, speed, info,
 * ratio and resolution rows without keeping holders that are no longer bound.
 */
package com.selrevik.video.tv.page

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.RowPresenter
import row.RowBindListener
import com.selrevik.video.tv.page.presenter.EpisodeContentPresenter
import com.selrevik.video.tv.page.presenter.EpisodeGroupPresenter
import com.selrevik.video.tv.page.presenter.FullscreenCurrentInfoPresenter
import com.selrevik.video.tv.page.presenter.RatioChoicePresenter
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter
import com.selrevik.video.tv.page.presenter.SpeedChoicePresenter

class ViewHolderTracker(private val fragment: MovieFragment) : RowBindListener {
    override fun onRowUnbound(holder: RowPresenter.ViewHolder) {
        // Rows that are not ListRow, and rows for which getSinglePresenter returns null, end
        // processing here.
        val singlePresenter = (holder.row as? ListRow)?.let {
            fragment.getSinglePresenter(it)
        } ?: return
        // Presenters of any other type leave every field untouched.
        when (singlePresenter) {
            is EpisodeContentPresenter -> {
                // The identity check keeps a newer reference. If another holder of the same kind
                // was bound after this one, unbinding the older holder must not clear the field.
                if (fragment.currentEpisodeRowHolder == holder) {
                    fragment.currentEpisodeRowHolder = null
                }
            }

            is EpisodeGroupPresenter -> {
                if (fragment.currentGroupRowHolder == holder) {
                    fragment.currentGroupRowHolder = null
                }
            }
            is SpeedChoicePresenter  -> {
                if (fragment.speedRowHolder == holder) {
                    fragment.speedRowHolder = null
                }
            }

            is FullscreenCurrentInfoPresenter -> {
                // This presenter is tracked through currentInfoRowHolder, matching the assignment
                // in onRowBound.
                if (fragment.currentInfoRowHolder == holder) {
                    fragment.currentInfoRowHolder = null
                }
            }
            is RatioChoicePresenter -> {
                if (fragment.ratioRowHolder == holder) {
                    fragment.ratioRowHolder = null
                }
            }
            is ResolutionChoicePresenter -> {
                if (fragment.resolutionListHolder == holder) {
                    fragment.resolutionListHolder = null
                }
            }
        }
    }

    override fun onRowBound(holder: RowPresenter.ViewHolder, listItem: ListRow) {
        // Binding overwrites the previous holder of the same kind, so when two rows share a
        // presenter type the field points at the one bound last.
        fragment.getSinglePresenter(listItem)?.let { singlePresenter ->
            when (singlePresenter) {
                is EpisodeContentPresenter -> {
                    fragment.currentEpisodeRowHolder = holder
                }

                is EpisodeGroupPresenter -> {
                    fragment.currentGroupRowHolder = holder
                }

                is SpeedChoicePresenter  -> {
                    fragment.speedRowHolder = holder
                }

                is FullscreenCurrentInfoPresenter -> {
                    fragment.currentInfoRowHolder = holder
                }
                is RatioChoicePresenter -> {
                    fragment.ratioRowHolder = holder
                }
                is ResolutionChoicePresenter -> {
                    fragment.resolutionListHolder = holder
                }

            }
        }
    }
}
