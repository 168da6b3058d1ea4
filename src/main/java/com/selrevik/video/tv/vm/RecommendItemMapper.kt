/*
 * Turns a RecommendResponse into the flat list of block items that a paging list shows: an
 * optional banner row, then for each group a title item followed by that group's rows. When start
 * is the empty string, it also inserts one filter or channel row. That row uses the filter
 * conditions that ChannelListLoader stores in RecommendViewModel.filterConditions, so it appears
 * only if a successful response was stored there before mapping.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.RecommendBlock
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.bean.parcel.RecommendTitleItem
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.www.R

class RecommendItemMapper(
    private val channelId: Int,
    private val viewModel: RecommendViewModel,
) : ResponseItemMapper<RecommendBlock, RecommendBlockItem, RecommendResponse> {
    override fun toItems(response: RecommendResponse?, start: String?): List<RecommendBlockItem?>? {
        // A null response makes this cast throw, even though the parameter is nullable.
        val rsp = response as RecommendResponse
        val items = mutableListOf<RecommendBlockItem>()
        // The filter row moves down by one when a banner row is shown
        var filterInsertIndex = 2
        if (!rsp.banners.isNullOrEmpty()) {
            items.add(RecommendBlockItem(5, banners = rsp.banners!!))
            filterInsertIndex = 3
        }
        rsp.list?.forEach { value ->
            items += RecommendBlockItem(4, title = RecommendTitleItem(value.title))
            // Before the rows are added, each of their cells copies its parent block's id, title
            // text and type.
            value.rows.forEach { block ->
                block.cells.forEach {
                    it.blockId = block.blockId
                    it.blockTitle = block.title?.title
                    it.blockType = block.type
                }
            }
            items.addAll(value.rows)
        }
        // Only calls whose start equals the empty string get a filter or channel row; a null start
        // or any other key gets neither.
        if (start == "") {
            if (channelId != 0) {
                // The list starts with an "all" entry for this channel and then adds the channel's
                // types from typesMap. takeIf drops the list unless typesMap supplied at least one
                // type, and a missing or non-success response also yields an empty list.
                val filterConditions =
                    RecommendViewModel.filterConditions?.value?.let { response ->
                        response as? ApiSuccessResponse
                    }?.let {
                        val result = arrayListOf<FilterShowType>()
                        result += FilterShowType(AppConfig.context.getString(R.string.all), 0, channelId)
                        it.body.typesMap[channelId]?.let { showTypes -> result.addAll(showTypes) }
                        result.takeIf { res -> res.size > 1 }
                    } ?: emptyList()
                // With banners and a first group of two rows, the items are banner, title, row,
                // row, so the filter row goes in at index 3, right after the first row. Without
                // banners it goes in at index 2, again after the first row.
                if (filterConditions.isEmpty().not()) {
                    // With fewer rows than the insert index, the row goes at the end.
                    items.add(minOf(filterInsertIndex, items.size), RecommendBlockItem(6, filterConditions = filterConditions))
                }
            } else {
                RecommendViewModel.filterConditions?.value?.let { response ->
                    response as? ApiSuccessResponse
                }?.let {
                    val channels = arrayListOf<Channel>()
                    // Channels with catId 2 are left out, and the row is added only if at least
                    // two channels remain.
                    channels.addAll(it.body.channels.filterNot { value -> value.catId == 2 })
                    if (channels.size > 1) {
                        items.add(minOf(filterInsertIndex, items.size), RecommendBlockItem(7, channels = channels))
                    }
                }
            }
        }
        return items
    }
}
