/*
 * Exposes a Pager2's source factory as a no-argument function returning a star-projected
 * PagingSource.
 */
package com.selrevik.video.tv.vm

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import com.selrevik.video.bean.netapi.BaseMoreResponse
import android.os.Parcelable

@OptIn(ExperimentalPagingApi::class)
internal class PagingSourceFactory(
    private val pager: Pager2<Parcelable, Parcelable, BaseMoreResponse<Parcelable>>,
) : () -> PagingSource<*, *> {
    override fun invoke(): PagingSource<*, *> {
        // Delegates on every call, so source creation stays with the pager's factory.
        return pager.pagingSourceFactory.invoke()
    }
}
