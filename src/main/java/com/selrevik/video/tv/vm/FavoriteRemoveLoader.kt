/*
 * Removes a show from favorites through the shared API on the IO dispatcher, then publishes the
 * wrapped response or the caught error to the given LiveData.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext
import app.coroutine.AppDispatchers

internal class FavoriteRemoveLoader(
    private val liveData: MutableLiveData<ApiResponse<BaseResponse>>,
    private val showIdCode: String
) {
    /**
     * Call this from a main-thread coroutine, since the LiveData is set with value, not postValue.
     */
    suspend fun load() {
        try {
            val response = withContext(AppDispatchers.IO) {
                FavoriteApiHolder.api.removeFavorite(showIdCode)
            }
            liveData.value = ApiResponse.create(response)
        } catch (e: Throwable) {
            liveData.value = ApiResponse.error(e)
        }
    }
}
