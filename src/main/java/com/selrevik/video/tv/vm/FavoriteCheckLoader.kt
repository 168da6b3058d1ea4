/*
 * Asks the shared API on the IO dispatcher whether a show is a favorite and publishes the wrapped
 * ShowFavoriteCheck, or any thrown error, to the given LiveData.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext
import app.coroutine.AppDispatchers

internal class FavoriteCheckLoader(
    private val liveData: MutableLiveData<ApiResponse<ShowFavoriteCheck>>,
    private val showIdCode: String
) {
    suspend fun load() {
        try {
            val check = withContext(AppDispatchers.IO) {
                FavoriteApiHolder.api.checkFavorite(showIdCode)
            }
            liveData.value = ApiResponse.create(check)
        } catch (e: Throwable) {
            // Any Throwable from the call or from wrapping becomes an error value instead of
            // reaching the caller.
            liveData.value = ApiResponse.error(e)
        }
    }
}
