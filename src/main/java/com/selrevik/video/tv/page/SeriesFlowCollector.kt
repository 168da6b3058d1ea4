/*
 * Collects the view model's series flow; collectLatest cancels an unfinished SeriesChangeHandler
 * run when a newer series arrives.
 */
package com.selrevik.video.tv.page

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SeriesFlowCollector(fragment: MovieFragment) = fragment
    .getPlayerViewModel()
    .seriesFlow
    .collectLatest(
        SeriesChangeHandler(fragment)
    )
