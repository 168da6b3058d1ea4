/*
 * Collects the view model's episode info flow with a collector that discards every value,
 * suspending until the flow completes.
 */
package com.selrevik.video.tv.page

import kotlinx.coroutines.flow.collectLatest

internal class ObserveEpisodeInfoFlowCollector(private val fragment: MovieFragment) {
    suspend operator fun invoke(): Unit
    = getPlayerViewModel(fragment).episodeInfoFlow.collectLatest(ObservePlayInfoStub()::emit)
}
