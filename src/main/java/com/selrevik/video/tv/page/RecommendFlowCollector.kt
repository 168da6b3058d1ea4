/*
 * Collects the view model's recommendation flow, handing each latest list to a handler that
 * discards it.
 */
package com.selrevik.video.tv.page

import kotlinx.coroutines.flow.collectLatest

suspend fun RecommendFlowCollector(fragment: MovieFragment) = fragment
    .getPlayerViewModel()
    .recommendFlow
    .collectLatest(
        RecommendListCollector()
    )
