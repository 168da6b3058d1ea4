/*
 * Applies each play info through ApplyPlayInfoCollector, cancelling older handling once a newer
 * value arrives.
 */
package com.selrevik.video.tv.page

import kotlinx.coroutines.flow.collectLatest

internal class ObservePlayInfoFlowCollector(private val fragment: MovieFragment) {
    suspend operator fun invoke(): Unit
    = getPlayerViewModel(fragment).playInfoFlow.collectLatest(ApplyPlayInfoCollector(fragment)::emit)
}
