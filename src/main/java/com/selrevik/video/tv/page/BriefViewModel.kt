package com.selrevik.video.tv.page

import app.coroutine.AppDispatchers
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.tv.vm.repo.ChannelApiHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The first page of a channel's home rows (channel 0 is the home page), fetched by the splash
 * before the home screen shows it.
 */
object BriefViewModel {

    class BriefVideos(val videos: List<RecommendBlockItemCell>)

    /**
     * Emits the shows of the first page, or null when the server refuses it.
     */
    fun getHomePageBriefVideos(channelId: Int): Flow<BriefVideos?> = flow {
        /**
         * Runs on AppDispatchers.io through flowOn; an exception from the call is not caught here
         * and reaches the collector.
         */
        val resp = ChannelApiHolder.api.fetchRecommend(channelId, null)
        emit(
            if (resp.isSucceed) {
                // A null list gives an empty list rather than null; cells keep row order, so rows
                // of 3 and 4 cells give 7 shows.
                BriefVideos(resp.list.orEmpty().flatMap { it.rows }.flatMap { it.cells })
            } else {
                null
            }
        )
    }.flowOn(AppDispatchers.io)
}
