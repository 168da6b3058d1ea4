/*
 * Deletes the history entries named by showIdCodes on the IO dispatcher, then puts the wrapped
 * reply, or any Throwable as an error, into the receiver LiveData.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext

/**
 * showIdCodes goes to deleteHistory unchanged, with no format check here.
 */
suspend fun MutableLiveData<ApiResponse<BaseResponse>>.deleteHistories(showIdCodes: String) {
    try {
        val response = withContext(AppDispatchers.io) {
            deleteHistoriesRequest(showIdCodes)
        }
        value = ApiResponse.create(response)
    } catch (t: Throwable) {
        value = ApiResponse.error(t)
    }
}

private suspend fun deleteHistoriesRequest(showIdCodes: String): BaseResponse {
    return HistoryApiHolder.api.deleteHistory(showIdCodes)
}
