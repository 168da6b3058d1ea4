package com.selrevik.video.tv.startup

import android.os.Handler
import android.os.Looper
import cache.CacheClassHolder
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.gson.internal.g_2
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.ViewStateCallback
import com.selrevik.video.util.video.Exo2PlayerManager
import com.selrevik.video.util.video.ExoCacheManager
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDecoderSettings
import com.selrevik.video.util.video.ExoMediaSourceSupplier
import com.shuyu.gsyvideoplayer.player.d_2
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.mars.xlog.Log
import initializer.InitTask
import network.HttpClientHolder
import okhttp3.CacheControl
import playback.SourceHolder
import tv.danmaku.ijk.media.exo2.ExoSourceManager

object VideoComponentsInitTask : InitTask(
    "VideoComponentsInitTask",
    dependsOn = true,
    async = true
) {
    private const val TAG = "VideoComponentsInitTask"

    @JvmField
    val listeners = HashSet<ViewStateCallback>()

    @JvmStatic
    fun initVideoCore(useIjk: Boolean) {
        // The debug setting forces ijk even when the caller asks for exo.
        if (useIjk || SettingPrefs.isDebugForceIjk()) {
            // ijk
            Log.i(TAG, "VideoCore ijk init.")

            g_2.a = d_2::class.java

            // Without MediaCodec support, d_2.d is set to 8 before the player setup runs.
            if (!AppConfig.supportsMediaCodec()) {
                d_2.d = 8
            }

            // PlayerSetupTask is posted to the main looper because this task may run on a
            // background thread (async = true).
            Handler(Looper.getMainLooper()).post(PlayerSetupTask())
        } else {
            Log.i(TAG, "VideoCore exo init.")
            // exo
            ExoComponentProvider.playCacheSize = 10000000L
            // The logger and HTTP factory are only set once, so a factory already installed is
            // kept on repeated calls.
            if (!ExoComponentProvider.hadSetLoggerFactory()) {
                ExoComponentProvider.setLoggerFactory {
                    AppConfig.logTag()
                }
            }
            if (!ExoComponentProvider.hadHttpDataSourceFactory()) {
                ExoComponentProvider.setHttpDataSourceFactory(
                    OkHttpDataSource.Factory(HttpClientHolder.client)
                        .setCacheControl(CacheControl.n)
                )
            }
            g_2.a = Exo2PlayerManager::class.java
            CacheClassHolder.cacheClass = ExoCacheManager::class.java
            ExoSourceManager.setExoMediaSourceInterceptListener(ExoMediaSourceSupplier.getInstance())
            // A fresh empty list replaces any sources left from an earlier init.
            SourceHolder.get().sources = ArrayList()

            GSYVideoType.enableMediaCodec()
            GSYVideoType.enableMediaCodecTexture()
            ExoDecoderSettings.setRenderMode(
                if (AppConfig.supportsMediaCodec()) {
                    SettingPrefs.prefs.getInt(
                        "decoder_mode",
                        0
                    )
                } else {
                    0
                }
            )
        }
    }

    override fun execute() {
        // Startup always picks exo here; ijk is used only through the debug setting or a direct
        // call with true.
        initVideoCore(false)
    }
}
