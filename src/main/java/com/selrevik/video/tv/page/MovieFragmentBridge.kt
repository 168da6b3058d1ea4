package com.selrevik.video.tv.page

import com.google.gson.internal.g_2

/**
 * Which of these overrides runs, and when, is decided by g_2; each one only passes a url and an ad
 * flag to the fragment.
 */
class MovieFragmentBridge(private val f: MovieFragment) : g_2() {

    override fun u(url: String?, vararg objects: Any) {
        f.updateAdState(url, false)
    }

    override fun h(url: String?, vararg objects: Any) {
        f.updateAdState(url, true)
    }

    override fun f(url: String?, vararg objects: Any) {
        f.updateAdState(url, true)
    }

    override fun j(vararg objects: Any) {
        MovieFragment.getPlayerViewModel(f).onPlayStateChanged(false)
    }

    /**
     * The ad state is set to false before moving on to the next episode.
     */
    override fun e(url: String, vararg objects: Any) {
        f.updateAdState(url, false)
        f.playNextEpisode()
    }

    /**
     * The ad state is set before the paused ad is refreshed from the player's current state.
     */
    override fun p(url: String?, vararg objects: Any) {
        f.updateAdState(url, true)
        f.updatePausedAd(f.currentPlayer.currentState)
    }
}
