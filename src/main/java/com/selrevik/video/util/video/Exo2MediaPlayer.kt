/*
 * Prepares an ExoPlayer-backed IjkExo2MediaPlayer. The player is built by a task posted to the
 * calling thread's Looper. When a media decoder fails, the media key is added to
 * ExoDecoderSettings.preferExtensionUris. Later preparations of that key then use the
 * extension-preferring renderer mode instead of the global renderMode.
 */
package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.tencent.mars.xlog.Log
import util.CollectionUtils
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer

@Suppress("unused")
class Exo2MediaPlayer(context: Context) : IjkExo2MediaPlayer(context) {

    companion object {
        private const val TAG = "Exo2MediaPlayer"
        /**
         * This value is passed as both the what and extra arguments of notifyOnError when a
         * decoder fails.
         */
        const val MEDIA_ERROR_HARDWARE_CODEC = -2147483548
    }

    private var mExoEventLogger: ExoEventLogger? = null

    /**
     * A URI whose query has uk=abc yields "abc", so URLs sharing a uk value share one decoder
     * preference. Without a non-empty uk, the whole URI is the key.
     */
    private fun getUrlKey(uri: String): String =
        with(Uri.parse(uri).getQueryParameter("uk")) {
            if (!CollectionUtils.isEmptyOrNull(this)) this!! else uri
        }

    override fun onPlayerError(error: PlaybackException) {
        when (error.cause) {
            is MediaCodecDecoderException -> {
                ExoDecoderSettings.preferExtensionUris.add(getUrlKey(mDataSource))
                notifyOnError(MEDIA_ERROR_HARDWARE_CODEC, MEDIA_ERROR_HARDWARE_CODEC)
            }
            else -> super.onPlayerError(error)
        }
    }

    override fun prepareAsyncInternal() {
        // The calling thread must have a Looper, or the !! throws. The player built later uses the
        // same Looper, which ties it to this thread.
        val handler = Handler(Looper.myLooper()!!)
        handler.post { runPrepareAsync(this) }
    }

    /**
     * The logger reference is dropped only after super.release() has run, and only if an internal
     * player exists.
     */
    override fun release() = super.release().also {
        if (null != mInternalPlayer) {
            mExoEventLogger = null
        }
    }

    private fun runPrepareAsync(player: Exo2MediaPlayer) {
        if (null == player.mTrackSelector) {
            player.mTrackSelector = DefaultTrackSelector(player.mAppContext)
        }
        // The logger is created after the track selector because it is given that selector.
        val exoEventLogger = ExoComponentProvider.getLoggerFactory()
            .createLogger(player.mTrackSelector)
        player.mExoEventLogger = exoEventLogger
        val renderersFactory = if (null == player.mRendererFactory) ExoRenderersFactory(player.mAppContext) else player.mRendererFactory
        player.mRendererFactory = renderersFactory

        with(ExoDecoderSettings) {
            val mediaId = player.getUrlKey(player.mDataSource)
            // A per-media entry recorded by onPlayerError overrides the global renderMode.
            val mode = if (preferExtensionUris.contains(mediaId)) {
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            } else {
                renderMode
            }
            Log.i(Exo2MediaPlayer.TAG, "play video with extension mode : $mode")
            player.mRendererFactory.setExtensionRendererMode(mode)
        }

        if (null == player.mLoadControl) {
            // Buffer settings in order: 5000 ms minimum buffer, 50000 ms maximum, 2500 ms before
            // playback starts, and 5000 ms after a rebuffer. Time thresholds are not prioritized
            // over size.
            player.mLoadControl = DefaultLoadControl.Builder()
                    .setPrioritizeTimeOverSizeThresholds(false)
                    .setBufferDurationsMs(5000, 50000,
                            2500, 5000)
                    .build()
        }

        player.mInternalPlayer = ExoPlayer.Builder(player.mAppContext, renderersFactory)
                .setLooper(Looper.myLooper()!!)
                .setTrackSelector(player.mTrackSelector)
                .setLoadControl(player.mLoadControl)
                .build()

        // This player and the logger each register as both player listener and analytics listener.
        player.mInternalPlayer.addListener(player)
        player.mInternalPlayer.addAnalyticsListener(player)
        player.mInternalPlayer.addListener(exoEventLogger)
        player.mInternalPlayer.addAnalyticsListener(exoEventLogger)
        player.mSpeedPlaybackParameters?.let {
            player.mInternalPlayer.playbackParameters = it
        }
        if (player.isLooping) {
            player.mInternalPlayer.repeatMode = Player.REPEAT_MODE_ALL
        }
        player.mSurface?.let {
            player.mInternalPlayer.setVideoSurface(it)
        }
        player.mInternalPlayer.setMediaSource(player.mMediaSource)
        player.mInternalPlayer.prepare() // async
        // Preparation continues asynchronously, and playback stays paused until it is explicitly
        // started.
        player.mInternalPlayer.playWhenReady = false
    }
}
