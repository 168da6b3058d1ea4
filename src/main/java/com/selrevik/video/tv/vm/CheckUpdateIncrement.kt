/*
 * Requests the TV update increment off the caller's thread and, only on a successful reply, saves
 * the current app version under "update_incr"; any exception is dropped silently.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.utils.AppConfig
import hostenv.HostEnvironment
import app.coroutine.AppDispatchers
import kotlinx.coroutines.withContext
import app.api.holder.ApiClient

suspend fun checkUpdateIncrement() {
    try {
        val response = withContext(AppDispatchers.io) {
            requestUpdateIncrement()
        }
        // A failed reply or an exception leaves the stored value unchanged.
        if (response.isSucceed) {
            val incr = AppConfig.currentVersion()
            GlobalConfigManager.prefs.putInt("update_incr", incr)
        }
    } catch (e: Exception) {
        //ignore
    }
}

private suspend fun requestUpdateIncrement(): BaseResponse {
    HostEnvironment.path.prepare()
    return ApiClient.api.getBaseResponse("/version/update/incr/TV/1.0")
}
