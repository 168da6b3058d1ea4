/*
 * Builds the app's storage paths. The root is context().filesDir, and the first read of the root
 * also moves an old external "internel" folder into filesDir/internal. The mmkv, xlog, xcrash and
 * popup ads paths sit under root/internal and are fixed when the object is initialised. The HTTP
 * cache directory is computed on first read and prefers the external cache dir.
 */
package com.selrevik.video.tv.utils

import android.content.Context
import android.os.Environment
import com.selrevik.framework.util.FeedbackFiles
import java.io.File

object StoragePaths {
    /**
     * Uses lazy in its default synchronized mode, so a successful RootDir run is kept, and the
     * path initialisers below read it while the object initialises.
     */
    val rootDirLazy = lazy(RootDir.instance)
    val httpCacheDirLazy = lazy(HttpCacheDir.instance)
    val mmkvDir: String =
        "${rootDirLazy.value}${File.separator}internal${File.separator}mmkv"
    val xlogDir: String =
        "${rootDirLazy.value}${File.separator}internal${File.separator}xlog"
    val xcrashDir: String =
        "${rootDirLazy.value}${File.separator}internal${File.separator}xcrash"
    val anrLockPath: String = "${xcrashDir}${File.separator}crash.anr.lock"
    val httpCacheDir by httpCacheDirLazy

    val popupAdsDir: String =
        "${rootDirLazy.value}${File.separator}internal${File.separator}ads${File.separator}popup"

    /**
     * Runs after the property initialisers above, so the root migration has already run by this
     * point.
     */
    init {
        context().filesDir.absolutePath
    }

    fun context(): Context {
        return AppConfig.getContext()
    }

    private class HttpCacheDir private constructor() : Function0<String> {
        companion object {
            @JvmField
            val instance = HttpCacheDir()
        }

        override fun invoke(): String {
            return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                // externalCacheDir can be null even when storage is mounted; then filesDir/http is
                // used.
                context().externalCacheDir?.let { File(it, "http").absolutePath }
                    ?: File(context().filesDir, "http").absolutePath
            } else {
                File(context().filesDir, "http").absolutePath
            }
        }
    }

    private class RootDir private constructor() : Function0<String> {
        companion object {
            @JvmField
            val instance = RootDir()
        }

        override fun invoke(): String {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                try {
                    // Move the "internel" folder beside the cache dir into "internal" in the files dir
                    val oldRootDir = context().externalCacheDir?.let { File(it.parentFile, "internel") }
                    if (oldRootDir?.exists() == true) {
                        val newRootDir = File(context().filesDir, "internal")
                        FeedbackFiles.copy(oldRootDir, newRootDir)
                        // The old folder is deleted only if copy returned without throwing; any
                        // error is swallowed and the files dir path is still returned.
                        FeedbackFiles.delete(oldRootDir)
                    }
                } catch (e: Throwable) {
                    // Ignore
                }
            }
            return context().filesDir.absolutePath
        }
    }
}
