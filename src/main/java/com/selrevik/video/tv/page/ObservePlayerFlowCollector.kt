/*
 * Passes each latest episode from the view model to a new EpisodeSelectHandler, suspending while
 * collection runs.
 */
package com.selrevik.video.tv.page

import kotlinx.coroutines.flow.collectLatest

internal class ObservePlayerFlowCollector(private val fragment: MovieFragment) {
    suspend operator fun invoke(): Unit
    = getPlayerViewModel(fragment).episodeFlow.collectLatest(EpisodeSelectHandler(fragment))
}
