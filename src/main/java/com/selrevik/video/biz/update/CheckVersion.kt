/*
 * Asks the version endpoint for the TV update info and publishes the wrapped result in
 * UpdateManager.updateResult. UpdateManager.checking is cleared whenever the result is not a
 * success or the request throws.
 */
package com.selrevik.video.biz.update

import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.tencent.mars.xlog.Log
import hostenv.HostEnvironment
import app.api.holder.ApiClient

internal suspend fun checkVersion() {
    try {
        val service = ApiClient.api
        HostEnvironment.path.prepare()
        val response: VersionResponse = service.getVersion("version/update/check/TV/1.0")
        UpdateManager.updateResult.value = ApiResponse.Factory.create(response).apply {
            if (this !is ApiSuccessResponse<*>) {
                // A success leaves checking set here; only a non-success result or a thrown
                // exception clears it.
                UpdateManager.checking = false
            }
        }
    } catch (e: Exception) {
        UpdateManager.checking = false
        UpdateManager.updateResult.value = ApiResponse.Factory.error(e)
        Log.printErrStackTrace("UpdateChecker", e, "update check failed.")
    }
}
