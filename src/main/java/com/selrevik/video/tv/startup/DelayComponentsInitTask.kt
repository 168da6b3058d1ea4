/*
 * Builds two statistics maps from app and user facts and hands them to StatisticsAgent, then logs
 * a startup banner with version and process, the system info, and one line of device facts. That
 * line holds the cpu count, the total, free and per-process maximum memory in kilobytes, the
 * low-memory threshold and flag, the open-file limit and a root check. The sizes of the external
 * and internal app directories follow. The cpu, fd and root probes are wrapped so that a failed
 * read leaves a default (1 core, -1 fd limit, not rooted) instead of ending the log.
 */
package com.selrevik.video.tv.startup

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.selrevik.framework.util.CpuDirFilter
import com.selrevik.framework.util.DeviceInfo
import com.selrevik.framework.util.FeedbackFiles
import com.selrevik.framework.util.ProcessUtils
import com.selrevik.video.statistics.StatisticsAgent
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.tencent.mars.xlog.Log
import taskflow.InitTask
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.regex.Pattern

/**
 * Runs on a worker thread after AsyncHighPriorityInitTask. It only reports statistics defaults and writes
 * device and storage facts to the log, so failures here never stop startup.
 */
object DelayComponentsInitTask : InitTask("DelayComponentsInitTask", isMainThread = false, waitOnMainThread = false) {
    override fun execute() {
        val map = HashMap<String, String>()
        map["market_id"] = AppConfig.marketId()
        map["versioncode"] = AppConfig.versionCode().toString()
        map["app_version"] = AppConfig.versionName()
        map["app_name"] = AppConfig.context.packageName
        StatisticsAgent.setDefaultParams(map)

        // Market id is sent again here under the key channel, and versionCode is stored as text in
        // both maps.
        val userProperties = LinkedHashMap<String, String>()
        userProperties["vCode"] = AppConfig.versionCode().toString()
        userProperties["vName"] = AppConfig.versionName()
        userProperties["client"] = AppConfig.client
        userProperties["channel"] = AppConfig.marketId()
        // With no user info or a non-positive id there is no user key, so only the four version,
        // client and channel entries are sent.
        val userId = SessionPrefs.getUserInfo()?.userId ?: 0
        if (userId > 0) {
            userProperties["user"] = userId.toString()
        }
        StatisticsAgent.setUserProperties(userProperties)

        Log.i(AppConfig.logTag(), String.format("------%s init------", AppConfig.logTag()))
        Log.i(AppConfig.logTag(), "app version: ${AppConfig.versionName()}, app code: ${AppConfig.versionCode()}, process: ${ProcessUtils.getProcessNameByPid(AppConfig.context, Process.myPid())}, is mainprocess: ${ ProcessUtils.isMainProcess(AppConfig.context) }")
        Log.i(AppConfig.logTag(), Log.getSysInfo())

        val context = AppConfig.context
        val tag = AppConfig.logTag()
        // cpu count: "possible", then "present", then the cpu directories; at least 1
        var coreNum = try {
            var count = DeviceInfo.readCoreCount("/sys/devices/system/cpu/possible")
            if (count == 0) {
                count = DeviceInfo.readCoreCount("/sys/devices/system/cpu/present")
            }
            if (count == 0) {
                count = File("/sys/devices/system/cpu/").listFiles(CpuDirFilter())?.size ?: 0
            }
            count
        } catch (e: Exception) {
            0
        }
        if (coreNum == 0) {
            coreNum = 1
        }
        val totalMemory = DeviceInfo.getTotalMemoryKb(context)
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // availMem is in bytes, so dividing by 1024 gives kilobytes; 2147483648 bytes logs as
        // 2097152.
        val freeMemory = memoryInfo.availMem / 1024L
        var lowMemoryThreshold = DeviceInfo.lowMemoryThreshold
        if (0L == lowMemoryThreshold) {
            // reading the total memory also fills in the threshold
            DeviceInfo.getTotalMemoryKb(context)
            lowMemoryThreshold = DeviceInfo.lowMemoryThreshold
        }
        val lowMemoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(lowMemoryInfo)
        val isLowMemory = lowMemoryInfo.lowMemory
        // This is the heap ceiling of this process, also in kilobytes, not the memory of the
        // device.
        val maxMemory = Runtime.getRuntime().maxMemory() / 1024L
        var limitFdSize = -1L
        try {
            // Takes the first run of digits on the line starting with Max open files, so a line
            // such as "Max open files 1024 4096 files" gives 1024. With no such line, or on an
            // exception, -1 is logged.
            for (line in DeviceInfo.readProcessLimits().trim().split("\n")) {
                if (line.startsWith("Max open files")) {
                    val matcher = Pattern.compile("\\d+").matcher(line)
                    if (matcher.find()) {
                        limitFdSize = matcher.group().toLong()
                        break
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("PerformanceUtil", "getLimitFdSize failed: $e")
        }
        var isRoot = false
        try {
            val paths = DeviceInfo.rootPaths
            // Only the first eleven entries of rootPaths are checked. The first one that exists
            // marks the device rooted, and an exception leaves isRoot false.
            for (i in 0 until 11) {
                if (File(paths[i]).exists()) {
                    isRoot = true
                    break
                }
            }
        } catch (e: Exception) {
        }
        Log.i(tag, "device core number: $coreNum, total memory: $totalMemory, free memory: $freeMemory, low memory threadhold: $lowMemoryThreshold, is low memory: $isLowMemory, process max memory: $maxMemory, limited fd size: $limitFdSize, is root: $isRoot")

        // externalCacheDir is null when shared storage is unavailable, and then the external line
        // is skipped. Otherwise the size of its parent directory is logged rather than the cache
        // alone.
        val externalCacheDir = AppConfig.getContext().externalCacheDir
        if (externalCacheDir != null) {
            Log.i(AppConfig.logTag(), "external directory : ${externalCacheDir.parent!!} exhaust : ${FeedbackFiles.getDirSize(File(externalCacheDir.parent!!))}")
        }
        // filesDir itself is measured here, not its parent.
        Log.i(AppConfig.logTag(), "internal directory : ${AppConfig.getContext().filesDir.absolutePath} exhaust : ${FeedbackFiles.getDirSize(File(AppConfig.getContext().filesDir.absolutePath))}")
        Log.i(AppConfig.logTag(), "--------------------")
    }
}
