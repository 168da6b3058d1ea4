/*
 * Builds the global AppConfig from the Application, then registers a graph of startup tasks with
 * StartupManager and starts it. initialize must run before any task below, since they read
 * AppConfig.config and its context. AppStartup.initialized is set later by IdleInitHandler, not
 * here.
 */
package com.selrevik.video.tv.startup

import android.app.Application
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.AppConfigValues
import com.selrevik.video.tv.www.R
import taskflow.StartupManager
import taskflow.StartupProject

object AppStartup {

    @Volatile
    var initialized = false

    /**
     * Lateinit, so reading it before initialize throws.
     */
    lateinit var app: Application

    fun initialize(app: Application) {
        this.app = app
        AppConfig.config = AppConfigValues.newBuilder()
            .application(this.app)
            .appName(this.app.getString(R.string.app_name))
            .debuggable(false)
            .versionCode(81)
            .versionName("2.0.6")
            .build()
        val startupManager = StartupManager.get(this.app)
        // Each task after dependsOn(...) waits for the task named there.
        val startupProject =
            StartupProject.Builder().add(BasicComponentsInitTask).add(CoreComponentsInitTask)
                .dependsOn(BasicComponentsInitTask).add(VideoComponentsInitTask)
                .dependsOn(BasicComponentsInitTask).add(AsyncHighPriorityInitTask)
                .dependsOn(CoreComponentsInitTask).add(DelayComponentsInitTask)
                .dependsOn(AsyncHighPriorityInitTask).create()
        // Resulting order: Basic first, then Core and Video, Async after Core, and Delay after
        // Async.
        startupManager.addProject(startupProject)
        StartupManager.get(this.app).start()
    }
}
