package com.selrevik.video.tv.vm

import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext
import o6.AppDispatchers

internal class ShowActionRunner(private val showIdCode: String) {
    suspend fun run() {
        // The result and any failure are dropped; callers get no signal either way.
        runCatching {
            withContext(AppDispatchers.IO) {
                FavoriteApiHolder.api.reportShow(showIdCode)
            }
        }
    }
}
