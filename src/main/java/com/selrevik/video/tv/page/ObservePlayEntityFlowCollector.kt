/*
 * Rebuilds the choice rows for each play entity, cancelling an unfinished rebuild when a newer
 * entity arrives.
 */
package com.selrevik.video.tv.page

import kotlinx.coroutines.flow.collectLatest

internal class ObservePlayEntityFlowCollector(private val fragment: MovieFragment) {
    suspend operator fun invoke(): Unit
    = getPlayerViewModel(fragment).playEntityFlow.collectLatest(BuildChoiceRowsCollector(fragment)::emit)
}
