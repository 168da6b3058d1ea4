/*
 * Tells whether the calling process is the app's main process by finding its name among the
 * running app processes and comparing that name with the package name.
 */
package com.selrevik.framework.util

import android.app.ActivityManager
import android.content.Context
import android.util.Log

object ProcessUtils {

    @JvmStatic
    fun getProcessNameByPid(context: Context, pid: Int): String {
        // Any failure while reading the process list is logged and gives an empty name.
        val runningAppInfoList = try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.runningAppProcesses
        } catch (e: Throwable) {
            Log.e("ProcessUtil", "getAppNameByPid error: $e")
            return ""
        }
        // An empty name matches no package name, so isMainProcess then returns false.
        if (runningAppInfoList == null || runningAppInfoList.isEmpty()) {
            return ""
        }

        for (appInfo in runningAppInfoList) {
            // Null entries in the list are skipped, not treated as a failure.
            if (appInfo != null && appInfo.pid == pid) {
                return appInfo.processName
            }
        }
        return ""
    }

    /**
     * The main process is the one named like the package.
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean =
        getProcessNameByPid(context, android.os.Process.myPid()) == context.packageName
}
