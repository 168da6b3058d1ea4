package com.selrevik.video.tv.page

import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.vm.repo.AdStatApiHolder
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

class UserCountReporter(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both values are sent as strings.
        val map = HashMap<String, String>()
        // Reports the launch with source "6" and isNew as "1" on first launch, else "0".
        map["from"] = "6"
        // isFirstLaunch is read when the report runs, not when the reporter is built.
        map["isNew"] = (if (AppConfig.isFirstLaunch) 1 else 0).toString()
        // The request finishes before logging; a failure thrown by reportStats is not caught by
        // the try below.
        val result = AdStatApiHolder.api.reportStats(0, map)
        try {
            // The reply is logged under the activity's log tag.
            Log.i(activity.logTag, "user count statistics result : $result")
        } catch (e: Throwable) {
            // ignore
        }
    }
}
