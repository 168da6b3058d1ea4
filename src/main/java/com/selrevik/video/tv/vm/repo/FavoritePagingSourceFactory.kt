/*
 * Gives Paging a fresh favorite paging source over the shared FavoriteApi on every call.
 */
package com.selrevik.video.tv.vm.repo

import androidx.paging.PagingSource
import com.selrevik.video.bean.parcel.Series

object FavoritePagingSourceFactory : Function0<PagingSource<String, Series>> {
    override fun invoke() = VideoFavoritePagingSource(
        FavoriteApiHolder.api
    )
}
