/*
 * Starts two collectors in the given scope, each reading one of the update manager's flows. One
 * opens the update screen for a newer version that has a download url, and the other hands a
 * downloaded APK file to the installer. invoke returns right after launching both, and the
 * collectors live as long as the scope does.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.PackageManagerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import stringext.notNullOrBlank

class UpdateCheckCoroutine(private val activity: MainActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            UpdateManager.checkUpdate.collectLatest { response ->
                if (response is ApiSuccessResponse) {
                    // The cast throws if the success body is not a VersionResponse.
                    val versionResponse = response.body as VersionResponse
                    // Only offer a version that has a download url and is newer than the installed one
                    (versionResponse.entity?.takeIf { it.url.notNullOrBlank() && it.versionCode > AppConfig.versionCode })?.let {
                        // The entity is passed as the "version" extra, so its type must be one
                        // that putExtra accepts.
                        activity.startActivity(Intent(activity, UpdateActivity::class.java).apply {
                            putExtra(
                                "version",
                                it
                            )
                        })
                    }
                }
            }
        }
        scope.launch {
            // collectLatest cancels an install step that is still running when a new value
            // arrives, and null values are skipped.
            UpdateManager.updateApkLocalPath.collectLatest {
                it?.let {
                    PackageManagerUtils.installApk(
                        activity,
                        it.absolutePath,
                        first = true
                    )
                }
            }
        }
    }
}
