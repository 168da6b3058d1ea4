/*
 * Starts installation of a downloaded APK and logs package install and removal broadcasts.
 * installApk builds a view intent for the file, using a FileProvider URI on Android N and later.
 * On Android O and later it may first send the user to the unknown-sources settings screen instead
 * of installing. PackageReceiver only logs the package name taken from the broadcast data.
 */
package com.selrevik.video.tv.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import com.tencent.mars.xlog.Log
import java.io.File

@SuppressLint("QueryPermissionsNeeded")
object PackageManagerUtils {
    const val NO_FLAGS = 0
    private val pkgReceivers: MutableMap<Activity, PackageReceiver> = HashMap()

    class PackageReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return
            if (intent.action == null) {
                return
            }
            if (intent.action == Intent.ACTION_PACKAGE_ADDED) {
                //接受安装广播
                val packageName = intent.dataString?.let {
                    // Keeps the text after the first 8 characters; a data string of 8 characters
                    // or fewer gives null and the broadcast is dropped.
                    if (it.length > 8) {
                        it.substring(8)
                    } else {
                        null
                    }
                } ?: return
                Log.i("PackageManager", "package added : $packageName")
            } else if (intent.action == Intent.ACTION_PACKAGE_REMOVED) {
                //接受卸载广播
                val packageName = intent.dataString?.let {
                    if (it.length > 8) {
                        it.substring(8)
                    } else {
                        null
                    }
                } ?: return
                Log.i("PackageManager", "package removed : $packageName")
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun installApk(context: Activity, filePath: String, first: Boolean): Boolean {
        val file = File(filePath)
        if (!file.exists()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The FileProvider authority is the app's package name.
                FileProvider.getUriForFile(context, context.packageName, file)
            } else {
                Uri.fromFile(file)
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            // With first false the permission check is skipped and the install intent is sent even
            // without the permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (first && !AppConfig.context().packageManager.canRequestPackageInstalls())
            ) {
                //没有权限去获取权限
                try {
                    context.startActivityForResult(
                        Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + AppConfig.context().packageName)
                        ), 1002
                    )
                } catch (e: Exception) {
                    Log.printErrStackTrace(
                        "PackageManager", e, "startInstallPermissionSettingActivity failed."
                    )
                    // If the settings screen cannot be opened, retries with first false so the
                    // install intent is tried directly.
                    return installApk(context, filePath, false)
                }
                return false
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        if (AppConfig.context().packageManager.queryIntentActivities(intent, NO_FLAGS).size > 0) {
            context.startActivityForResult(intent, 1001)
        }
        return true
    }
}
