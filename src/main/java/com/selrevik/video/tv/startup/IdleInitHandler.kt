/*
 * Idle handler that retries StatisticsAgent initialization in a background coroutine each time its
 * looper goes idle. Returning true keeps it registered. Once StatisticsAgent reports initialized,
 * the coroutine unregisters it and sets AppStartup.initialized, so init may be attempted on
 * several idles.
 */
package com.selrevik.video.tv.startup

import android.app.Application
import android.os.Looper
import android.os.MessageQueue
import com.selrevik.video.statistics.StatisticsAgent
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IdleInitHandler(val application: Application) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        // Captured on the looper thread, because Looper.myQueue inside the coroutine would refer
        // to the worker thread.
        val queue = Looper.myQueue()
        CoroutineScope(AppDispatchers.background).launch {
            StatisticsAgent.init(
                application, AppConfig.getChannel(), UserIdProvider
            )
            // Stay registered and retry on the next idle until statistics is ready.
            if (StatisticsAgent.initialized.get()) {
                Log.i("AsyncHighPriorityInitTask", "Success idle to init [ Statistics ] module")
                queue.removeIdleHandler(this@IdleInitHandler)
                AppStartup.initialized = true
            }
        }
        return true
    }

    /**
     * Passes the user id only when it is positive; otherwise null.
     */
    private object UserIdProvider : () -> String? {
        override fun invoke(): String? =
            SessionPrefs.getUserInfo()?.userId?.takeIf { it > 0 }?.toString()
    }
}
