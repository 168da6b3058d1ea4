package com.selrevik.video.biz.update

import app.coroutine.AppDispatchers
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import download.Downloader
import hostenv.HostEnvironment
import android.app.Activity
import com.selrevik.video.tv.utils.PackageManagerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * Checks the server for a newer version (checkVersion) and holds the downloaded apk
 * (prepareDownload).
 */
object UpdateManager {

    /**
     * The last check's result; null until a check finished.
     */
    val updateResult = MutableStateFlow<ApiResponse<BaseResponse>?>(null)

    /**
     * The check results, as UpdateCheckCoroutine collects them.
     */
    val checkUpdate: StateFlow<ApiResponse<BaseResponse>?> get() = updateResult

    /**
     * True from a check's start; it stays true after a successful check, so the version is
     * checked once per process.
     */
    @Volatile
    var checking = false

    /**
     * Raised by execute. Each outcome of prepareDownload clears it, except a cancel.
     */
    @Volatile
    var downloading = false

    /**
     * Holds the same file apkFileState publishes, and is null while no apk is ready.
     */
    var updateApk: File? = null

    val apkFileState = MutableStateFlow<File?>(null)

    /**
     * The downloaded apk, ready to install; null while there is none.
     */
    val updateApkLocalPath: StateFlow<File?> get() = apkFileState

    /**
     * The Downloader is built on the first downloader.value and shared by every download.
     */
    val downloader = lazy { Downloader() }

    /**
     * For example, versionName "2.1" gives update-version/update-2.1.marker next to
     * update-2.1.apk, under externalCacheDir, or under filesDir when that is null.
     */
    fun versionMarkerFile(versionName: String): File {
        val baseDir = HostEnvironment.host.externalCacheDir ?: HostEnvironment.host.filesDir
        return File(File(baseDir, "update-version"), "update-$versionName.marker")
    }

    /**
     * The flag is set before the coroutine starts, so a later call returns early until a failure
     * clears it.
     */
    fun checkUpdate() {
        if (checking) {
            return
        }
        checking = true
        CoroutineScope(AppDispatchers.io).launch { checkVersion() }
    }

    sealed class UpdateState {
        object NoUpdate : UpdateState()
        class HasUpdate(val apk: File) : UpdateState()
    }

    /**
     * The downloaded apk as MainActivity reads it.
     */
    val updateFlow: Flow<UpdateState>
        get() = apkFileState.map { if (it == null) UpdateState.NoUpdate else UpdateState.HasUpdate(it) }

    /**
     * The running download; null while none runs.
     */
    @Volatile
    var activeTask: Job? = null

    val instance get() = this

    /**
     * Ignored while activeTask is active. Otherwise downloading is raised before the job starts.
     */
    fun execute(url: String, versionName: String) {
        if (activeTask?.isActive == true) {
            return
        }
        downloading = true
        activeTask = CoroutineScope(AppDispatchers.io).launch { prepareDownload(versionName, url) }
    }

    fun hookDownloadRequest(activity: Activity, apk: File) {
        PackageManagerUtils.installApk(activity, apk.absolutePath, true)
    }
}
