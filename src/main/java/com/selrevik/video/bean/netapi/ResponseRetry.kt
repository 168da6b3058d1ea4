/*
 * Calls block up to times attempts and returns the first response whose isSucceed is true, else
 * null; every failure but the last calls onFailure with the remaining attempts and either the
 * response or the exception.
 */
package com.selrevik.video.bean.netapi

import kotlin.coroutines.cancellation.CancellationException

/**
 * 请求异常或返回不成功时重试，最多共请求 times 次，全部失败返回 null
 */
suspend fun <T : BaseResponse?> retry(times: Int,
                                      onFailure: ((Int, T?, Throwable?) -> Unit)?,
                                      block: suspend () -> T?): T? {
    try {
        val resp = block()
        if (resp != null && resp.isSucceed) return resp
        // With times = 3 and every attempt failing, onFailure gets 2, then 1, and the third
        // failure returns null.
        val newTimes = times - 1
        if (newTimes <= 0) return null
        onFailure?.invoke(newTimes, resp, null)
        return retry(newTimes, onFailure, block)
    } catch (e: Throwable) {
        // Cancellation is rethrown, never retried.
        if (e is CancellationException) throw e
        val newTimes = times - 1
        if (newTimes <= 0) return null
        onFailure?.invoke(newTimes, null, e)
        return retry(newTimes, onFailure, block)
    }
}
