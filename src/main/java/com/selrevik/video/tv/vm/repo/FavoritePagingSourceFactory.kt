package com.selrevik.video.tv.vm.repo

import androidx.paging.PagingSource

/**
 * Yields a new source each call, since Paging discards a source once it is invalidated.
 */
object FavoritePagingSourceFactory : Function0<PagingSource<String, Any>> {
    override fun invoke() = VideoFavoritePagingSource(
        FavoriteApiHolder.api
    )
}
