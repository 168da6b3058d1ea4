/*
 * Scrolls the fragment's episode rows and episode-group rows to a newly selected episode. The
 * episode's index comes from the current series' plays list, and its group index comes from
 * integer division. When the page's recycler view has more than two children, four row grids are
 * scrolled: two at once and two with the selection flag set. Otherwise only a pending scroll is
 * recorded on the fragment.
 */
package com.selrevik.video.tv.page

import androidx.leanback.widget.ListRowView
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.tv.databinding.FragmentMovieBinding

class EpisodeSelectHandler(private val fragment: MovieFragment) :
    suspend (Episode?) -> Unit {

    override suspend fun invoke(value: Episode?) {
        val series = fragment.getPlayerViewModel().getCurrentSeries()

        val plays = series?.plays
        // No series or no plays list gives index 0; an episode not in plays gives -1, whose group
        // is -1 / 10 = 0. For example, index 23 falls in group 2.
        val index = series?.let { _ -> plays?.indexOf(value) } ?: 0
        // Episodes are grouped ten per group.
        val groupIndex = index / 10
        if (binding.recyclerView.childCount > 2) {
            (fragment.episodeRowHolder?.view as? ListRowView)?.gridView?.let {
                fragment.scrollToPositionNow(
                    it, index
                )
                it.adapter?.notifyDataSetChanged()
            }
            (fragment.episodeGroupRowHolder?.view as? ListRowView)?.gridView?.let {
                fragment.scrollToPositionNow(
                    it, groupIndex
                )
                it.adapter?.notifyDataSetChanged()
            }
            (fragment.currentEpisodeRowHolder?.view as? ListRowView)?.gridView?.let {
                fragment.scrollToPosition(
                    it, index, true
                )
                it.adapter?.notifyDataSetChanged()
            }
            (fragment.currentGroupRowHolder?.view as? ListRowView)?.gridView?.let {
                fragment.scrollToPosition(
                    it, groupIndex, true
                )
                it.adapter?.notifyDataSetChanged()
            }
        } else {
            // Nothing scrolls on this path; only the fragment's pendingScroll flag is set.
            fragment.pendingScroll = true
        }
    }
    /**
     * This is resolved on each access, so it uses the fragment's current binding, and the cast
     * throws if that binding has another type.
     */
    private val binding get() = (fragment.requireViewBinding() as FragmentMovieBinding)
}
