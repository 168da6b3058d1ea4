/*
 * Invoked with an API response, it only logs that response under the splash activity's tag.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.netapi.ApiResponse
import com.tencent.mars.xlog.Log

class CrashReportLogger(
        private val activity: SplashActivity
) : (ApiResponse<*>) -> Unit {
    override fun invoke(response: ApiResponse<*>) {
        Log.i(activity.logTag, "Send last crash : $response")
    }
}
