/*
 * Runs after CoreComponentsInitTask. It resolves the channel name, turns a leftover crash note
 * into a pending feedback upload and starts connectivity monitoring. It then posts the remaining
 * work to the main thread. The file it reads is the one handed to the crash callbacks in
 * BasicComponentsInitTask.
 */
package com.selrevik.video.tv.startup

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import channel.ChannelUtils
import com.selrevik.framework.util.ConnectivityMonitor
import com.selrevik.framework.util.FeedbackFiles
import com.selrevik.video.tv.TvApplication
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.StoragePaths
import com.selrevik.video.tv.vm.FeedbackViewModel
import taskflow.InitTask
import java.io.File

object AsyncHighPriorityInitTask : InitTask("AsyncHighPriorityInitTask", false, false) {

    override fun execute() {
        // Fallback order: a non-empty ChannelUtils value, else the tv_channel manifest meta-data,
        // else tv_default. An empty meta-data value also becomes tv_default.
        synchronized(AppConfig.contextLock) {
            AppConfig.channelName = ChannelUtils.getChannel(AppConfig.getContext())
                ?.takeUnless { it.isEmpty() }
                ?: (AppConfig.getContext().packageManager.getApplicationInfo(
                    AppConfig.getContext().packageName, PackageManager.GET_META_DATA
                ).metaData.getString("tv_channel") ?: "tv_default").takeUnless { it.isEmpty() }
                        ?: "tv_default"
        }

        // A leftover log file is attached to the next feedback upload, then removed.
        val file = File(StoragePaths.anrLockPath)
        if (file.exists()) {
            // Set under the names the splash reads (uploadPending, autoUploadDescription).
            FeedbackViewModel.uploadPending = true
            FeedbackViewModel.autoUploadDescription = "[AutoUpload]" + file.readText()
        }
        // The note is already copied into autoUploadDescription, so deleting here keeps a later
        // launch from reporting it again.
        FeedbackFiles.delete(file)
        ConnectivityMonitor.init(AppConfig.getContext())

        // Posting to the main looper runs initSlowLogic on the main thread, after this task has
        // returned.
        Handler(Looper.getMainLooper()).post(TvApplication.app::initSlowLogic)
    }
}
