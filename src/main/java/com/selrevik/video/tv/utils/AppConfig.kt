package com.selrevik.video.tv.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodecList
import android.provider.Settings
import com.selrevik.video.tv.pref.PrefRegistry
import java.util.UUID

/**
 * The app-wide configuration read by every layer: built from AppConfigValues in AppStartup.initialize,
 * before any startup task runs.
 */
@SuppressLint("StaticFieldLeak")
object AppConfig {

    /**
     * Every accessor below that reads config throws UninitializedPropertyAccessException until it
     * is assigned.
     */
    lateinit var config: AppConfigValues

    /**
     * Guards the values that AsyncHighPriorityInitTask fills in (channel).
     */
    @JvmField
    val contextLock = Any()

    /**
     * Set by AsyncHighPriorityInitTask; "tv_default" until then.
     */
    @Volatile
    var channelName: String = "tv_default"

    @JvmStatic
    fun getContext(): Context = config.application

    /**
     * The JVM name avoids a clash with getContext() above, which has the same signature as this
     * getter.
     */
    val context: Context
        @JvmName("appContext") get() = config.application

    fun context(): Context = config.application

    fun appName(): String = config.appName

    fun logTag(): String = config.appName

    val versionCode: Int get() = config.versionCode

    fun versionCode(): Int = config.versionCode

    fun currentVersion(): Int = config.versionCode

    val versionName: String get() = config.versionName

    fun versionName(): String = config.versionName

    val isDebug: Boolean
        /**
         * Renamed for the same reason: the default getter name would clash with isDebug().
         */
        @JvmName("isDebugBuild") get() = config.debuggable

    @JvmStatic
    fun isDebug(): Boolean = config.debuggable

    @JvmStatic
    fun isDebuggable(): Boolean = config.debuggable

    /**
     * Like marketId(), getChannel() and channel(), this returns "tv_default" until the channel is
     * set.
     */
    val marketId: String get() = channelName

    fun marketId(): String = channelName

    fun getChannel(): String = channelName

    fun channel(): String = channelName

    /**
     * The client kind sent with statistics, the same platform the API paths name.
     */
    val client: String = "TV"

    /**
     * ANDROID_ID, or a random id kept in the "system" preferences when the platform gives none.
     */
    val deviceCode: String by lazy {
        // A null or empty ANDROID_ID falls back to the stored id. A new UUID loses its 4 dashes,
        // going from 36 to 32 characters, and is saved, so later starts reuse it.
        Settings.Secure.getString(getContext().contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeUnless { it.isEmpty() }
            ?: PrefRegistry.getPref("system").let { prefs ->
                prefs.getString("device_code") ?: UUID.randomUUID().toString().replace("-", "")
                    .also { prefs.putString("device_code", it) }
            }
    }

    /**
     * True for the whole first run of the app; the flag is stored on first read.
     */
    val isFirstLaunch: Boolean by lazy {
        // Computed once per process: the value stays true for the rest of the first run even
        // though the flag is stored right away.
        val prefs = PrefRegistry.getPref("system")
        val first = !prefs.getBoolean("launched")
        if (first) {
            prefs.putBoolean("launched", true)
        }
        first
    }

    private val mediaCodecSupported: Boolean by lazy {
        // True when at least one decoder lists a "video/" type. Any failure while querying counts
        // as unsupported.
        runCatching {
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
                !info.isEncoder && info.supportedTypes.any { it.startsWith("video/") }
            }
        }.getOrDefault(false)
    }

    fun supportsMediaCodec(): Boolean = mediaCodecSupported
}
