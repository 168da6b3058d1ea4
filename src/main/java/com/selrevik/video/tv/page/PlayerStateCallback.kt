package com.selrevik.video.tv.page

import callback.Callback

class PlayerStateCallback(private val f: MovieFragment, private val duration: Int, private val progress: Int) :
    Callback {
    override fun onResult(success: Boolean): Any? {
        // Rows scroll only on a true result. Duration and progress serve as row positions.
        if (success) {
            MovieFragment.scrollToPosition(f.currentEpisodeRowHolder, duration)
            MovieFragment.scrollToPosition(f.fullscreenRowHolder, progress)
        }
        return null
    }
}
