package com.selrevik.video.tv.page

import callback.Callback

class PlayerStateCallback(private val fragment: MovieFragment, private val duration: Int, private val progress: Int) :
    Callback {
    override fun onResult(o: Boolean): Any? {
        // Rows scroll only on a true result. Duration and progress serve as row positions.
        if (o) {
            MovieFragment.scrollToPosition(fragment.currentEpisodeRowHolder, duration)
            MovieFragment.scrollToPosition(fragment.fullscreenRowHolder, progress)
        }
        return null
    }
}
