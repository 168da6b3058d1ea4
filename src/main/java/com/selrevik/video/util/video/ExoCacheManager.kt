/*
 * Connects the exo engine to the video manager's cache hooks. doCacheLogic turns caching on for an
 * IjkExo2MediaPlayer and records whether the url is already in the play cache. hadCached reports
 * that result until release clears it, and clearCache removes the url from the play cache.
 */
package com.selrevik.video.util.video

import android.content.Context
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.io.File

/**
 * Cache manager for the exo engine: playback reads through the shared play cache of
 * ExoComponentProvider.
 */
class ExoCacheManager : ICacheManager {
    private var cached = false

    override fun doCacheLogic(
        context: Context,
        mediaPlayer: IMediaPlayer?,
        url: String?,
        header: Map<String, String>?,
        cachePath: File?
    ) {
        (mediaPlayer as? IjkExo2MediaPlayer)?.let {
            it.setCache(true)
            it.setCacheDir(cachePath)
        }
        // This check runs for any player type; it is false when there is no play cache or when the
        // url is null or empty.
        cached = cachePreview(context, cachePath, url)
    }

    override fun clearCache(context: Context, cachePath: File?, url: String?) {
        ExoComponentProvider.clearPlayCache(context, url)
    }

    override fun release() {
        cached = false
    }

    override fun hadCached(): Boolean = cached

    override fun cachePreview(context: Context, cacheDir: File?, url: String?): Boolean {
        val cache = ExoComponentProvider.getPlayCache(context) ?: return false
        return !url.isNullOrEmpty() && ExoComponentProvider.resolveCacheState(cache, url)
    }
}
