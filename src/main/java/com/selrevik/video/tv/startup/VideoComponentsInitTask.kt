/*
 * Chooses and configures the video player backend used by GSYVideoManager. The ijk path has its
 * player setup posted to the main thread. The ExoPlayer path wires in a logger, an OkHttp data
 * source, a cache manager, a media source interceptor and decoder settings. As a startup task it
 * runs on the main thread and always passes false, so from execute ijk is picked only through the
 * debug setting.
 */
package com.selrevik.video.tv.startup

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.PlayerEventLogger
import com.selrevik.video.tv.utils.ViewStateCallback
import com.selrevik.video.util.video.Exo2PlayerManager
import com.selrevik.video.util.video.ExoCacheManager
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDecoderSettings
import com.selrevik.video.util.video.ExoMediaSourceSupplier
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.mars.xlog.Log
import taskflow.InitTask
import app.network.ApiClient
import okhttp3.CacheControl
import tv.danmaku.ijk.media.exo2.ExoSourceManager

object VideoComponentsInitTask : InitTask(
    "VideoComponentsInitTask",
    isMainThread = true,
    waitOnMainThread = true
) {
    private const val TAG = "VideoComponentsInitTask"

    /**
     * Exposed to Java as a static field of the object; the set is shared by the whole process and
     * is a plain, unsynchronized HashSet.
     */
    @JvmField
    val listeners = HashSet<ViewStateCallback>()

    @JvmStatic
    fun initVideoCore(useIjk: Boolean) {
        // Either the caller's flag or the debug override selects ijk; every other case takes the
        // Exo path.
        if (useIjk || SettingPrefs.isDebugForceIjk()) {
            // ijk
            Log.i(TAG, "VideoCore ijk init.")

            PlayerFactory.setPlayManager(IjkPlayerManager::class.java)

            // Without MediaCodec support, the ijk log level is set to 8 before the player setup runs.
            if (!AppConfig.supportsMediaCodec()) {
                IjkPlayerManager.setLogLevel(8)
            }

            // PlayerSetupTask is posted to the main looper because initVideoCore may be called
            // from a background thread.
            Handler(Looper.getMainLooper()).post(PlayerSetupTask())
        } else {
            Log.i(TAG, "VideoCore exo init.")
            // exo
            ExoComponentProvider.playCacheSize = 10000000L
            if (!ExoComponentProvider.hadSetLoggerFactory()) {
                // PlayerEventLogger is the logger that reports video_error.
                ExoComponentProvider.setLoggerFactory {
                    PlayerEventLogger(it)
                }
            }
            if (!ExoComponentProvider.hadHttpDataSourceFactory()) {
                // FORCE_NETWORK makes OkHttp skip its own HTTP cache for these media requests.
                ExoComponentProvider.setHttpDataSourceFactory(
                    OkHttpDataSource.Factory(ApiClient.simpleClient)
                        .setCacheControl(CacheControl.FORCE_NETWORK)
                )
            }
            PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
            CacheFactory.setCacheManager(ExoCacheManager::class.java)
            ExoSourceManager.setExoMediaSourceInterceptListener(ExoMediaSourceSupplier.SingletonHolder.holder)
            // A fresh empty list drops any option models set earlier, such as by a previous ijk
            // init.
            GSYVideoManager.instance().optionModelList = ArrayList()

            GSYVideoType.enableMediaCodec()
            GSYVideoType.enableMediaCodecTexture()
            // The stored decoder_mode (default 0) is used only when MediaCodec is supported;
            // otherwise renderMode is forced to 0.
            ExoDecoderSettings.renderMode = (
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
        initVideoCore(false)
    }
}
