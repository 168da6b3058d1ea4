/*
 * Bumps a show's play count on the IO dispatcher as fire-and-forget: runCatching discards any
 * result or failure, so callers never see errors.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext
import app.coroutine.AppDispatchers

internal class ShowActionRunner(private val showIdCode: String) {
    suspend fun run() {
        runCatching {
            withContext(AppDispatchers.IO) {
                FavoriteApiHolder.api.incrementPlayCount(showIdCode)
            }
        }
    }
}
