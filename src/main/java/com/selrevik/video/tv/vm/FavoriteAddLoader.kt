/*
 * Adds a show to favorites through the shared API on the IO dispatcher and publishes the result,
 * or any thrown error, to the given LiveData.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext
import app.coroutine.AppDispatchers

internal class FavoriteAddLoader(
    private val liveData: MutableLiveData<ApiResponse<BaseResponse>>,
    private val showIdCode: String
) {
    suspend fun load() {
        try {
            val response = withContext(AppDispatchers.IO) {
                FavoriteApiHolder.api.createFavorite(showIdCode)
            }
            // This runs back on the caller's dispatcher, and setting value needs the main thread.
            liveData.value = ApiResponse.create(response)
        } catch (e: Throwable) {
            liveData.value = ApiResponse.error(e)
        }
    }
}
