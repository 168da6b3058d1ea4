/*
 * Reports ad counters to the ad statistics API. report starts a coroutine on the main dispatcher
 * and switches to the io dispatcher to build a sender and call send. It then gives the response
 * status to the optional callback back on the main dispatcher. send is a member extension on
 * CoroutineScope, so it needs a sender as receiver, supplied here by with inside withContext. A
 * failed request ends as status 0 and is not thrown to the caller.
 */
package com.selrevik.video.tv.utils

import app.coroutine.AppDispatchers
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.vm.repo.AdStatApiHolder
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdStatisticsSender(
    private val id: String,
    private val idCount: String,
    private val clickId: String,
    private val clickIdCount: String?,
) {

    suspend fun CoroutineScope.send(): BaseResponse {
        val resp = AdStatApiHolder.api.incrementCommercialCounts(id, idCount, clickId, clickIdCount)
        // Only the logging is guarded; an exception from the API call itself leaves send and is
        // caught in report.
        try {
            Log.i(resp.javaClass.simpleName, "Send ad statistics : $resp")
        } catch (e: Throwable) {
            Log.printErrStackTrace(javaClass.simpleName, e, "Send ad statistics failed.")
        }
        return resp
    }

    companion object {
        /**
         * Sends the counts in the background; the callback gets the answer's status on the main
         * thread (0 when the request failed). url is the ad's click target, for the log.
         */
        fun report(
            id: String,
            idCount: String,
            clickId: String,
            clickIdCount: String?,
            url: String? = null,
            callback: ((Int) -> Unit)? = null
        ) {
            CoroutineScope(AppDispatchers.main).launch {
                val status = try {
                    withContext(AppDispatchers.io) {
                        with(AdStatisticsSender(id, idCount, clickId, clickIdCount)) { send() }
                    }.status
                } catch (e: Throwable) {
                    Log.printErrStackTrace("AdStatisticsSender", e, "Report ad $id failed, url : $url")
                    0
                }
                callback?.invoke(status)
            }
        }
    }
}
