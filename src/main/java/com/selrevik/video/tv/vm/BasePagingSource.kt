/*
 * Runs each load through loadPage with the cursor. A response that reports failure becomes a
 * FailureResponseException error, and anything thrown becomes an ErrorResponseException error.
 * Only forward paging is offered, and refresh always starts again at the first page.
 */
package com.selrevik.video.tv.vm

import android.os.Parcelable
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.tv.net.exception.ErrorResponseException
import com.selrevik.video.tv.net.exception.FailureResponseException

/**
 * Pages a BaseMoreResponse by its string cursor ("" for the first page): each page's items come
 * from the mapper (whole response) or, without one, from transform applied to every list item.
 */
abstract class BasePagingSource<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>>(
    private val mapper: ResponseItemMapper<P, V, PR>? = null,
    private val transform: ((P) -> V)? = null,
) : PagingSource<String, V>() {

    /**
     * Lets the server return the same cursor for consecutive pages without the paging library
     * raising an error.
     */
    override val keyReuseSupported = true

    abstract suspend fun loadPage(key: String): PR

    override fun getRefreshKey(state: PagingState<String, V>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, V> {
        val key = params.key ?: ""
        return try {
            val response = loadPage(key)
            if (response.isSucceed) {
                // Records on the response the cursor this page was loaded with, before the mapper
                // receives it.
                response.reqStart = key
                val items = mapper?.toItems(response, key)?.filterNotNull()
                    ?: response.list.orEmpty().map { transform!!(it) }
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = if (response.hasMore) response.start else null,
                )
            } else {
                LoadResult.Error(FailureResponseException(response.code, response.msg))
            }
        } catch (e: Throwable) {
            LoadResult.Error(ErrorResponseException(e))
        }
    }
}
