/*
 * Ignores the success flag. It finds the current episode's index within the current series' plays,
 * then scrolls the episode row to that index and the group row to the matching group.
 */
package com.selrevik.video.tv.page

import callback.Callback
import com.selrevik.video.tv.vm.PlayerViewModel
import listing.ListCallback

class EpisodeIndexCallback(private val fragment: MovieFragment) : ListCallback, Callback {
    override fun onResult(success: Boolean): Any? {
        val seasonEpisodes = (fragment.getViewModel() as PlayerViewModel).getCurrentSeries()?.plays
        val index = if (seasonEpisodes != null) {
            seasonEpisodes.indexOf((fragment.getViewModel() as PlayerViewModel).getCurrentEpisode())
        } else {
            // With no current series, both rows scroll to position 0.
            0
        }
        // episodes are grouped by ten
        val position = index / 10
        MovieFragment.scrollToPosition(fragment.currentEpisodeRowHolder, index)
        MovieFragment.scrollToPosition(fragment.currentGroupRowHolder, position)
        return null
    }
}
