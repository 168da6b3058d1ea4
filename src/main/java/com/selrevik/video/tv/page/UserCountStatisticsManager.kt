package com.selrevik.video.tv.page

import app.coroutine.AppDispatchers
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.vm.GlobalConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The user count report (statis/count) of one app start, and what the home screen logs about it:
 * running once the report has been sent, initialized once the remote (global) config is there.
 */
object UserCountStatisticsManager {

    class UserStatistics(
        val running: Boolean,
        val initialized: Boolean,
        val isNew: Boolean,
    )

    private val reported = MutableStateFlow(false)

    @Volatile
    private var started = false

    /**
     * Each emission reads the config and the first-launch flag as they are at that moment, but
     * only a change of reported triggers a new one; the first value has running false.
     */
    fun flowUserStatistics(): Flow<UserStatistics> = reported.map {
        UserStatistics(
            running = it,
            initialized = GlobalConfigManager.globalConfig.value != null,
            isNew = AppConfig.isFirstLaunch,
        )
    }

    /**
     * Sends the report once per process; a failed request is only logged by the dispatcher's
     * handler and leaves running false.
     */
    fun start(activity: MainActivity) {
        if (started) {
            return
        }
        // Set before the launch, so a call made while the report is still in flight returns at
        // once instead of sending a second one.
        started = true
        CoroutineScope(AppDispatchers.io).launch {
            UserCountReporter(activity).invoke(this)
            // Reached only when the reporter returns without throwing, so running turns true only
            // after a sent report.
            reported.value = true
        }
    }
}

fun printUserStatistics(stat: UserCountStatisticsManager.UserStatistics): String =
    "user count statistics : reported=${stat.running}, config=${stat.initialized}, new user=${stat.isNew}"
