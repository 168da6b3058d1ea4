/*
 * Holds the page size, an optional String-keyed remote mediator and a paging source factory typed
 * to the pager's parameters.
 */
package com.selrevik.video.tv.vm

import android.os.Parcelable
import androidx.paging.ExperimentalPagingApi
import androidx.paging.RemoteMediator
import com.selrevik.video.bean.netapi.BaseMoreResponse

@ExperimentalPagingApi
class Pager2<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>>(
    pagingSourceFactory: ResourceBlockPagingSourceFactory,
    val pageSize: Int,
    val remoteMediator: RemoteMediator<String, V>?,
) {
    /**
     * Unchecked: generics are erased, so mismatched type parameters go undetected here and surface
     * only when the sources are used.
     */
    @Suppress("UNCHECKED_CAST")
    val pagingSourceFactory: () -> BasePagingSource<P, V, PR> =
        pagingSourceFactory as () -> BasePagingSource<P, V, PR>
}
