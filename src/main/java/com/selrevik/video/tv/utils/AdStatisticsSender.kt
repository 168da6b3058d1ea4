package com.selrevik.video.tv.utils

import com.selrevik.video.tv.vm.repo.ApiProviderD
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class AdStatisticsSender(
    private val id: String,
    private val idCount: String,
    private val clickId: String,
    private val clickIdCount: String,
) {

    /**
     * The request is made outside the try, so a failing API call propagates to the caller; only
     * logging is guarded.
     */
    suspend fun CoroutineScope.send() {
        val resp = ApiProviderD.apiD.sendAdStatistics(id, idCount, clickId, clickIdCount)
        try {
            Log.i(resp.javaClass.simpleName, "Send ad statistics : $resp")
        } catch (e: Throwable) {
            Log.printErrStackTrace(javaClass.simpleName, e, "Send ad statistics failed.")
        }
    }
}
