/*
 * Pages one channel's recommend blocks: loadPage fetches a page by key from the model's api, and
 * the mapper given to the base class turns responses into items.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.RecommendBlock
import com.selrevik.video.bean.parcel.RecommendBlockItem

class ResourceBlockPagingSource(
    private val model: RecommendViewModel,
    private val channelId: Int,
    mapper: RecommendItemMapper,
) : BasePagingSource<RecommendBlock, RecommendBlockItem, RecommendResponse>(mapper) {

    override suspend fun loadPage(key: String) = model.api.fetchRecommend(channelId, key)
}
