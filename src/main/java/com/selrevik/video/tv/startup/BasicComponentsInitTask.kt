/*
 * First startup task. It fills HostEnvironment and the native loader, opens xlog, and installs
 * xCrash with callbacks that write a note into the ANR lock file. It then starts Fresco and
 * EmojiCompat. AppConfig.config must already be set by AppStartup.initialize. All crash callbacks
 * share one Ref pointing at that file, which AsyncHighPriorityInitTask reads on the next launch.
 */
package com.selrevik.video.tv.startup

import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.getkeepsafe.relinker.ReLinker
import com.selrevik.framework.util.NativeLoader
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.StoragePaths
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import crashhandler.LockFileCallback
import crashreport.CrashLogger
import hostapi.HostRegistry
import hostenv.HostEnvironment
import imageloader.FrescoManager
import kotlin.jvm.internal.Ref
import app.network.ApiClient
import pathconfig.PathProvider
import taskflow.InitTask
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import xcrash.ICrashCallback
import xcrash.ILibLoader
import xcrash.XCrash

object BasicComponentsInitTask : InitTask("BasicComponentsInitTask", true, true) {

    override fun execute() {
        AppConfig.config.let { config ->
            HostEnvironment.application = config.application
        }

        HostEnvironment.retrofit = ApiClient.retrofit
        // also runs prepare before the assignment, so readers of HostEnvironment.path get a
        // prepared provider.
        HostEnvironment.path = PathProvider.instance.also { it.prepare() }
        // Must be set before XCrash.init, whose ILibLoader forwards every load to
        // NativeLoader.libraryLoader.
        NativeLoader.libraryLoader = LibraryLoader

        val xlogLevel = if (AppConfig.isDebuggable()) Log.LEVEL_VERBOSE else Log.LEVEL_INFO
        val xlogPath = AppConfig.getContext().filesDir.absolutePath + File.separator + "xlog"
        // A failure here is only reported through android.util.Log, and startup continues without
        // xlog.
        try {
            Xlog.open(true, xlogLevel, Xlog.AppednerModeAsync, xlogPath, StoragePaths.xlogDir, "bella", "")
            Log.setLogImp(Xlog())
            Xlog.setConsoleLogOpen(AppConfig.isDebuggable())
        } catch (tr: Throwable) {
            android.util.Log.e("Xlog", "init xlog failed.", tr)
        }

        // One Ref shared by the Java, native and ANR callbacks, so all of them target the same
        // file.
        val lockFile = Ref.ObjectRef<File>()
        lockFile.element = File(StoragePaths.anrLockPath)
        // The crash logs go to xcrashDir, the directory the feedback zip reads.
        val crashParams = XCrash.InitParameters()
            .setLogDir(StoragePaths.xcrashDir)
            .setLogger(CrashLogger())
            .setLibLoader(ILibLoader { NativeLoader.libraryLoader(it) })
            .setJavaCallback(androidx.core.view.inputmethod.JavaCrashCallback(lockFile))
            .setNativeCallback(NativeCrashCallback(lockFile))
            .setAnrFastCallback(LockFileCallback(lockFile))
        XCrash.init(AppConfig.getContext(), crashParams)

        // The guard keeps Fresco from being initialized twice. HostRegistry.host is assigned
        // before FrescoManager.init.
        if (!FrescoManager.initialized) {
            HostRegistry.host = HostEnvironment()
            FrescoManager.init(AppConfig.getContext())
        }

        // Fetches the Noto emoji font from the Google Play services font provider, checked against
        // the certificate array. setReplaceAll(true) renders every emoji with it, not only those
        // the system lacks.
        EmojiCompat.init(
            FontRequestEmojiCompatConfig(
                AppConfig.getContext(), FontRequest(
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    "Noto Color Emoji Compat",
                    R.array.com_google_android_gms_fonts_certs
                )
            ).setReplaceAll(true)
        )
    }

    /**
     * Native crash: the same note as a Java crash goes into the shared lock file.
     */
    private class NativeCrashCallback(private val lockFile: Ref.ObjectRef<File>) : ICrashCallback {
        /**
         * Overwrites the lock file with a note stamped in yyyy-MM-dd HH:mm:ss. logPath and
         * emergency are ignored. Write errors are caught so the crash handler itself does not
         * throw.
         */
        override fun onCrash(logPath: String?, emergency: String?) {
            try {
                lockFile.element.writeText("TV Native crash[" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()) + "].")
            } catch (e: Exception) {
                android.util.Log.e("FileUtils", "ensure file failed ", e)
            }
        }
    }

    private object LibraryLoader : (String) -> Unit {
        /**
         * Loads through ReLinker with its messages sent to xlog at debug level. A missing context
         * or empty name throws before any load, and no version is passed.
         */
        override fun invoke(name: String) {
            val logger = ReLinker.Logger { Log.d("ReLinker", it) }
            val installer = ReLinker.log(logger)
            val context = AppConfig.getContext()
            if (context == null) {
                throw IllegalArgumentException("Given context is null")
            }
            if (name.isEmpty()) {
                throw IllegalArgumentException("Given library is either null or empty")
            }
            installer.log("Beginning load of %s...", name)
            installer.loadLibrary(context, name, null as String?)
        }
    }
}
