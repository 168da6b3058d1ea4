/*
 * Loads one page of filtered shows and keeps the paging state on the FilterViewModel. The stored
 * pendingCode is sent as the page cursor, or an empty string when none is stored, and each reply
 * sets hasNextPage, the next cursor and filterResult.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.tv.vm.repo.FilterApiHolder
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext

internal object FilterListLoader {

    suspend fun load(
        model: FilterViewModel,
        channelId: Int,
        showTypeId: Int,
        regionId: Int,
        langId: Int,
        yearRange: String,
        sortId: Int,
    ) {
        try {
            val response = withContext(AppDispatchers.Background) {
                val code = model.pendingCode ?: ""
                FilterApiHolder.api.fetchFilteredShows(
                    channelId,
                    showTypeId,
                    regionId,
                    langId,
                    yearRange,
                    sortId,
                    code,
                    60,
                )
            }

            response.let {
                model.hasNextPage = it.hasMore
                // The cursor is updated only after the fetch returns, so calls that overlap would
                // both send the same pendingCode.
                model.pendingCode = it.start
                model.filterResult.value = ApiResponse.Factory.create(it)
            }
        } catch (e: Exception) {
            model.filterResult.value = ApiResponse.Factory.error(e)
        }
    }
}
