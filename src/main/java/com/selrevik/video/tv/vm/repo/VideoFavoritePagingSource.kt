/*
 * Loads the current user's favorite series for the Paging library, keyed by the server's
 * continuation string. Network calls run on the IO dispatcher. A successful response becomes a
 * page, and a failed response or any thrown error becomes an error result. Pages never set a
 * previous key, so the list only grows forward.
 */
package com.selrevik.video.tv.vm.repo

import androidx.paging.PagingSource
import com.selrevik.video.bean.parcel.Series
import androidx.paging.PagingState
import com.selrevik.video.bean.netapi.response.VideoFavoriteResponse
import com.selrevik.video.tv.net.exception.ErrorResponseException
import com.selrevik.video.tv.net.exception.FailureResponseException
import com.selrevik.video.tv.pref.SessionPrefs
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext
import app.remote.FavoriteApi

class VideoFavoritePagingSource(
    private val api: FavoriteApi,
) : PagingSource<String, Series>() {
    override val keyReuseSupported = true

    /**
     * Every page built here has a null previous key, so this returns null and a refresh restarts
     * from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Series>): String? {
        // Refresh from the previous key of the page closest to the anchor position.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Series> {
        // The first load has no key, so it requests from an empty start string.
        val start = params.key ?: ""
        return try {
            val response: VideoFavoriteResponse = withContext(AppDispatchers.io) {
                // Without stored user info, the request is sent with user id 0.
                api.fetchFavoriteList(SessionPrefs.getUserInfo()?.userId ?: 0, start)
            }
            if (response.isSucceed) {
                // Example: hasMore true with start "s2" makes "s2" the next key, while hasMore
                // false ends paging.
                LoadResult.Page(
                    data = response.list ?: emptyList(),
                    prevKey = null,
                    nextKey = if (response.hasMore) response.start else null
                )
            } else {
                Log.e("VideoHistoryPS", "load failed: ${response.code}, ${response.msg}, ${response.list}")
                LoadResult.Error(FailureResponseException(0, response.msg))
            }
        } catch (e: Throwable) {
            LoadResult.Error(ErrorResponseException(e))
        }
    }
}
