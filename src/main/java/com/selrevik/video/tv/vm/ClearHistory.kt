/*
 * Clears the user's history on the IO dispatcher, then puts either the wrapped reply or the caught
 * error into the receiver LiveData.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext

suspend fun MutableLiveData<ApiResponse<BaseResponse>>.clearHistory() {
    try {
        val response = withContext(AppDispatchers.io) {
            clearHistoryRequest()
        }
        // Setting value requires the main thread, so callers must launch this there.
        value = ApiResponse.create(response)
    } catch (t: Throwable) {
        value = ApiResponse.error(t)
    }
}

private suspend fun clearHistoryRequest(): BaseResponse {
    return HistoryApiHolder.api.clearHistory()
}
