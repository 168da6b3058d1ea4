/*
 * Supplies watch history to the Paging library, choosing its source on each load. Signed-out users
 * get the locally stored history as one complete page. Signed-in users get server pages keyed by a
 * continuation string. All reads run on the IO dispatcher, and failures are logged and returned as
 * error results.
 */
package com.selrevik.video.tv.vm.repo

import androidx.paging.PagingSource
import com.selrevik.video.bean.parcel.Series
import androidx.paging.PagingState
import com.selrevik.video.bean.netapi.response.VideoHistoryResponse
import com.selrevik.video.tv.net.exception.ErrorResponseException
import com.selrevik.video.tv.net.exception.FailureResponseException
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.WatchHistory
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext
import app.remote.ApiService

class VideoHistoryPagingSource(
    private val api: ApiService,
) : PagingSource<String, Series>() {
    override val keyReuseSupported = true

    /**
     * Every page built below has a null previous key, so a refresh always restarts from the first
     * page.
     */
    override fun getRefreshKey(state: PagingState<String, Series>): String? {
        // Refresh from the previous key of the page closest to the anchor position.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Series> {
        val key = params.key ?: ""
        return try {
            // Login state is checked on every load, so a refresh after signing in or out switches
            // the source.
            if (!SessionPrefs.isLoggedIn()) {
                // Not logged in: show the locally stored watch history as a single page.
                val list = withContext(AppDispatchers.io) {
                    WatchHistory.getWatchHistoryList()
                } ?: emptyList()
                // The null next key stops paging after this page, and a missing local list yields
                // an empty page.
                LoadResult.Page(data = list, prevKey = null, nextKey = null)
            } else {
                val response: VideoHistoryResponse = withContext(AppDispatchers.io) {
                    // The key is passed unchanged, so it is an empty string on the first load.
                    api.fetchHistory(key)
                }
                if (response.isSucceed) {
                    // The next key is the response's start value only while hasMore is true, and
                    // otherwise paging ends.
                    LoadResult.Page(
                        data = response.list ?: emptyList(),
                        prevKey = null,
                        nextKey = if (response.hasMore) response.start else null
                    )
                } else {
                    Log.e("VideoHistoryPS", "load failed: ${response.code}, ${response.msg}, ${response.list}")
                    LoadResult.Error(FailureResponseException(0, response.msg))
                }
            }
        } catch (e: Throwable) {
            Log.printErrStackTrace("VideoHistoryPS", e, "load error")
            LoadResult.Error(ErrorResponseException(e))
        }
    }
}
