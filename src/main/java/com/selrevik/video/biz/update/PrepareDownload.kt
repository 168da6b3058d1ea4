/*
 * Gets the update apk for a version into an update-version folder under the external cache dir, or
 * under the files dir when that is null, and reports it through UpdateManager. A file whose marker
 * is recent enough is reused; otherwise the downloader fetches it. Every outcome except
 * cancellation clears downloading and sets updateApk and apkFileState to the file or to null.
 */
package com.selrevik.video.biz.update

import android.text.format.DateUtils
import com.selrevik.framework.util.FeedbackFiles
import com.tencent.mars.xlog.Log
import hostenv.HostEnvironment
import download.DownloadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.coroutine.AppDispatchers
import java.io.File
import java.io.InputStream

internal fun CoroutineScope.prepareDownload(versionName: String, url: String) {
    val baseDir = HostEnvironment.host.externalCacheDir ?: HostEnvironment.host.filesDir
    val updateDir = File(baseDir, "update-version")
    val file = File(updateDir, "update-$versionName.apk")
    // versionName goes into the file name unchecked, so a name holding separators or ".." could
    // resolve outside update-version. Such a name stops here with downloading cleared and no apk
    // published.
    if (!file.canonicalPath.startsWith(updateDir.canonicalPath + File.separator)) {
        UpdateManager.downloading = false
        UpdateManager.updateApk = null
        UpdateManager.apkFileState.value = null
        return
    }
    if (file.exists()) {
        val marker = UpdateManager.versionMarkerFile(versionName)
        // An apk whose marker file is less than an hour old is reused
        if (marker.exists() && marker.lastModified() + DateUtils.HOUR_IN_MILLIS > System.currentTimeMillis()) {
            UpdateManager.downloading = false
            UpdateManager.updateApk = file
            UpdateManager.apkFileState.value = file
            return
        }
    }
    // The download answers after this scope's job has ended, so its results run in a scope of their own.
    UpdateManager.downloader.value.run {
        // Any download already running for the same url is cancelled before the new one starts.
        cancel(url)
        download(url, object : DownloadListener {
            override fun onSuccess(inputStream: InputStream) {
                FeedbackFiles.createDirs(updateDir)
                // The folder is emptied before saving, so only the apk for the latest download
                // stays in it.
                val files: Array<File> = updateDir.listFiles()
                for (child in files) {
                    FeedbackFiles.deleteFile(child)
                }
                if (FeedbackFiles.saveStream(inputStream, file)) {
                    CoroutineScope(AppDispatchers.io).launch {
                        UpdateManager.downloading = false
                        // After a fresh download the marker for this version is removed, while
                        // updateApk and apkFileState take the new file.
                        FeedbackFiles.removeFile(UpdateManager.versionMarkerFile(versionName))
                        UpdateManager.updateApk = file
                        UpdateManager.apkFileState.value = file
                    }
                } else {
                    CoroutineScope(AppDispatchers.io).launch {
                        UpdateManager.downloading = false
                        UpdateManager.updateApk = null
                        UpdateManager.apkFileState.value = null
                    }
                }
            }

            override fun onFailure(exception: Exception) {
                // Here the two flags are set on the listener's own thread, and only apkFileState
                // is written inside the new IO scope.
                UpdateManager.downloading = false
                UpdateManager.updateApk = null
                Log.printErrStackTrace("UpdateChecker", exception, "download update apk failed!")
                CoroutineScope(AppDispatchers.io).launch {
                    UpdateManager.apkFileState.value = null
                }
            }

            override fun onCancel() {
            }
        })
    }
}
