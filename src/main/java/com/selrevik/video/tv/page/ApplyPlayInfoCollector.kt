/*
 * Reacts to each play info: only when it and the view model's current episode are both non-null
 * does it refresh the grid and start playback.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.PlayInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ApplyPlayInfoCollector(private val fragment: MovieFragment) : FlowCollector<PlayInfo?> {
    override suspend fun emit(playInfo: PlayInfo?) {
        val episode = getPlayerViewModel(fragment).getCurrentEpisode()
        if (playInfo == null || episode == null) return
        fragment.refreshGrid()
        fragment.startPlayback(episode, playInfo)
    }
}
