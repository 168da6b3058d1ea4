/*
 * Requests an identity from the config API on the IO dispatcher and reports its oid through the
 * view model's message LiveData. Callers learn the outcome only from that value: an oid string, or
 * null.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.tv.vm.repo.ConfigApiHolder
import com.tencent.mars.xlog.Log
import util.CollectionUtils
import kotlinx.coroutines.withContext
import app.coroutine.AppDispatchers

// Fetches the oid, stores it and posts it to the view model; posts null when it is missing or the request fails.
class OidFetcher(private val model: SplashViewModel) {
    /**
     * Declared as an operator, so an instance is called like a function. Every Throwable is
     * caught, so the call itself does not throw.
     */
    suspend operator fun invoke() {
        try {
            val response = withContext(AppDispatchers.io) { ConfigApiHolder.api.fetchIdentity() }
            Log.i("SplashViewModel", "Get oid response : $response.")
            val apiResponse = ApiResponse.create(response)
            if (apiResponse is ApiSuccessResponse &&
                CollectionUtils.isNotEmpty(apiResponse.body.oid)
            ) {
                // The oid is saved only when the response succeeds and passes the non-empty check.
                GlobalConfigManager.saveOid(apiResponse.body.oid!!)
                model.message.value = apiResponse.body.oid
            } else {
                model.message.value = null
            }
        } catch (e: Throwable) {
            Log.printErrStackTrace("SplashViewModel", e, "Get oid failed.")
            // Errors post null as well, so observers treat a failed request the same as a missing
            // oid.
            model.message.value = null
        }
    }
}
