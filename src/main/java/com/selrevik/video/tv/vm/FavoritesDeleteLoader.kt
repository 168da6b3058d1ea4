/*
 * Deletes the favorites named by showIdCodes through FavoriteApiHolder.api on the background
 * dispatcher, then, back on the caller's context, posts either the wrapped reply or any thrown
 * error to the given LiveData.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext

internal object FavoritesDeleteLoader {

    suspend fun load(liveData: MutableLiveData<ApiResponse<BaseResponse>>, showIdCodes: String) {
        try {
            val rsp = withContext(AppDispatchers.Background) {
                FavoriteApiHolder.api.deleteFavorites(showIdCodes)
            }
            liveData.value = ApiResponse.Factory.create(rsp)
        } catch (e: Throwable) {
            liveData.value = ApiResponse.Factory.error(e)
        }
    }
}
