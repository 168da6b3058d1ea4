package com.selrevik.video.tv.page

import callback.Callback

class PlayerStateCallback(private val fragment: MovieFragment, private val episodePosition: Int, private val groupPosition: Int) :
    Callback {
    override fun onResult(success: Boolean): Any? {
        // On a true result only, the episode and group rows scroll to the given positions.
        if (success) {
            MovieFragment.scrollToPosition(fragment.currentEpisodeRowHolder, episodePosition)
            MovieFragment.scrollToPosition(fragment.currentGroupRowHolder, groupPosition)
        }
        return null
    }
}
