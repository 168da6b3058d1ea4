/*
 * Maps GSY player callbacks onto the fragment. Resume, prepare and auto-complete mark the ad state
 * as not held. Quitting fullscreen, stopping fullscreen and stop mark it as held.
 */
package com.selrevik.video.tv.page

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * Player events of the movie page; each one passes the url and whether playback is held (paused)
 * to the fragment.
 */
class MovieFragmentBridge(private val fragment: MovieFragment) : GSYSampleCallBack() {

    override fun onClickResume(url: String?, vararg objects: Any) {
        fragment.updateAdState(url, false)
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any) {
        fragment.updateAdState(url, true)
    }

    override fun onClickStopFullscreen(url: String?, vararg objects: Any) {
        fragment.updateAdState(url, true)
    }

    override fun onPrepared(url: String?, vararg objects: Any) {
        fragment.updateAdState(url, false)
    }

    override fun onPlayError(url: String?, vararg objects: Any) {
        // A play error skips updateAdState and only reports to the view model that playback has
        // stopped.
        MovieFragment.getPlayerViewModel(fragment).onPlayStateChanged(false)
    }

    override fun onAutoComplete(url: String?, vararg objects: Any) {
        fragment.updateAdState(url, false)
        // The finished url's ad state is updated before the next episode is requested.
        fragment.playNextEpisode()
    }

    override fun onClickStop(url: String?, vararg objects: Any) {
        fragment.updateAdState(url, true)
        // Once playback is marked held, the paused ad is refreshed from the player's current
        // state.
        fragment.updatePausedAd(fragment.currentPlayer.currentState)
    }
}
