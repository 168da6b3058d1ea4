/*
 * Turns a playback string into an ExoPlayer MediaSource for the ijk player's exo2 bridge. The
 * string is first passed through replaceHostFactory and parsed. Control flags (offline, m3u8 type,
 * manifest refresh) and statistics parameters are then stripped from its query, and the statistics
 * values are saved in companion fields. A content type is inferred, a data source factory is
 * chosen from the flags, and both decide which ExoPlayer source factory builds the result. The
 * statistics fields are overwritten by every call and shared through the single instance.
 */
package com.selrevik.video.util.video

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.UriUtil
import com.google.android.exoplayer2.util.Util
import com.selrevik.video.util.video.extractor.ExoHlsExtractorFactory
import com.tencent.mars.xlog.Log

import com.selrevik.video.tv.utils.AppConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.coroutine.AppDispatchers

import java.io.File

import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener

class ExoMediaSourceSupplier : ExoMediaSourceInterceptListener {

    /**
     * Resolved from AppConfig on first access and reused for every later media source.
     */
    private val mAppContext: Context? by lazy { AppConfig.getContext() }

    var replaceHostFactory: () -> (String) -> String = { { it } }

    private fun internalGetMediaSource(
        dataSource: String,
        preview: Boolean,
        cacheEnable: Boolean,
        cacheDir: File?
    ): MediaSource {
        // Each flag is assigned exactly once in the branches below.
        val updateManifest: Boolean
        val offline: Boolean
        val m3u8Type: Boolean
        var uri = Uri.parse(replaceHostFactory()(dataSource))
        // Only the exact value "1" sets a flag, so "true" or an absent parameter leaves it false;
        // the parameter is removed so the URI the player requests does not carry it.
        if ("1" == uri.getQueryParameter(QUERY_OFFLINE)) {
            uri = UriUtil.removeQueryParameter(uri, QUERY_OFFLINE)
            offline = true
        } else {
            offline = false
        }

        if ("1" == uri.getQueryParameter(QUERY_M3U8_TYPE)) {
            uri = UriUtil.removeQueryParameter(uri, QUERY_M3U8_TYPE)
            m3u8Type = true
        } else {
            m3u8Type = false
        }

        if ("1" == uri.getQueryParameter(QUERY_UPDATE_MEDIA_MANIFEST)) {
            uri = UriUtil.removeQueryParameter(uri, QUERY_UPDATE_MEDIA_MANIFEST)
            updateManifest = true
        } else {
            updateManifest = false
        }

        // Both values are read before removal and become null when absent, replacing what the
        // previous call stored; statisticsUri keeps the URI with every control parameter stripped.
        statisticsEpInfo = uri.getQueryParameter(QUERY_EPISODE_INFO)
        statisticsSeriesInfo = uri.getQueryParameter(QUERY_SERIES_INFO)
        uri = UriUtil.removeQueryParameter(uri, QUERY_SERIES_INFO)
        uri = UriUtil.removeQueryParameter(uri, QUERY_EPISODE_INFO)
        statisticsUri = uri
        Log.d(TAG, "play episode : $statisticsSeriesInfo, $statisticsEpInfo")

        val item = MediaItem.Builder().setUri(uri).build()
        // The m3u8 flag forces HLS with no inference; otherwise inference reads the raw
        // dataSource, so the "rtmp:" prefix and the extension are taken from the string before
        // host replacement.
        val type = if (m3u8Type) C.TYPE_HLS else inferContentType(dataSource, null)
        // Util.inferContentType yields C.TYPE_OTHER when the type cannot be inferred; a ".m3u8"
        // anywhere in the raw string, query included, then promotes it to C.TYPE_HLS.
        // The check reads dataSource, not the rewritten uri.
        val contentType = if (type == C.TYPE_OTHER && dataSource.indexOf(".m3u8") >= 0) C.TYPE_HLS else type

        // Resources inside the app package bypass caching and type inference. The data source is
        // opened and closed here once, then handed to the factory as a single shared instance that
        // the player opens itself.
        if (ContentResolver.SCHEME_ANDROID_RESOURCE == uri.scheme) {
            val dataSpec = DataSpec(uri)
            val rawResourceDataSource = RawResourceDataSource(mAppContext!!)
            try {
                rawResourceDataSource.open(dataSpec)
                rawResourceDataSource.close()
            } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
                // An open or close failure is only printed, and a media source is still returned.
                e.printStackTrace()
            }
            val factory = DataSource.Factory { rawResourceDataSource }
            return ProgressiveMediaSource.Factory(factory).createMediaSource(item)
        }

        // Cache clearing runs in a background coroutine and is not awaited, so the media source
        // below is built while the clearing may still be in progress.
        if (updateManifest) {
            CoroutineScope(AppDispatchers.background).launch {
                ExoComponentProvider.clearPlayCache(mAppContext!!, uri.toString())
            }
        }

        // Offline takes precedence over cacheEnable; with offline=true and cacheEnable=true the
        // read-only factory is used. Either branch falls back to the plain HTTP factory when the
        // provider returns null.
        val dataSourceFactory = when {
            offline -> {
                ExoComponentProvider.getReadOnlyDataSourceFactory(mAppContext)
                    ?: ExoComponentProvider.httpDataSourceFactory
            }

            cacheEnable -> {
                ExoComponentProvider.getDataSourceFactoryCache(mAppContext)
                    ?: ExoComponentProvider.httpDataSourceFactory
            }

            else -> ExoComponentProvider.httpDataSourceFactory
        }
        Log.i(
            TAG,
            "play content type : $contentType, $uri, offline : $offline, cacheEnable : $cacheEnable, updateManifest : $updateManifest"
        )
        return when (contentType) {
            // Media chunks go through the chosen factory, while the manifest is loaded through a
            // DefaultDataSourceFactory wrapping the HTTP factory, so manifests do not use the
            // cache or the read-only factory.
            C.TYPE_DASH -> DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(dataSourceFactory),
                DefaultDataSourceFactory(mAppContext!!, null, ExoComponentProvider.httpDataSourceFactory)
            ).createMediaSource(item)

            C.TYPE_SS -> {
                val factory =
                    DefaultSsChunkSource.Factory(dataSourceFactory)
                val defaultDataSourceFactory =
                    DefaultDataSourceFactory(mAppContext!!, null, ExoComponentProvider.httpDataSourceFactory)
                // Same split as DASH: chunks use the chosen factory and the manifest uses HTTP.
                SsMediaSource.Factory(factory, defaultDataSourceFactory).createMediaSource(item)
            }

            C.TYPE_HLS -> {
                // Both playlists and segments go through the chosen factory; chunkless preparation
                // lets the player prepare from playlist attributes without first loading segments.
                val factory = HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                factory.setExtractorFactory(ExoHlsExtractorFactory.EXO_EXTRACTOR)
                factory.createMediaSource(item)
            }

            // RTMP ignores the chosen factory and reads through an RtmpDataSourceFactory created
            // without a transfer listener.
            TYPE_RTMP -> ProgressiveMediaSource
                .Factory(RtmpDataSourceFactory(null), DefaultExtractorsFactory())
                .createMediaSource(item)

            else -> ProgressiveMediaSource
                .Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(item)
        }
    }

    /**
     * Passes everything except isLooping to internalGetMediaSource.
     */
    override fun getMediaSource(
        dataSource: String,
        preview: Boolean,
        cacheEnable: Boolean,
        isLooping: Boolean,
        cacheDir: File?
    ): MediaSource {
        return internalGetMediaSource(dataSource, preview, cacheEnable, cacheDir)
    }

    override fun getHttpDataSourceFactory(
        userAgent: String?,
        listener: TransferListener?,
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
        mapHeadData: Map<String?, String?>?,
        allowCrossProtocolRedirects: Boolean
    ): DataSource.Factory {
        // Every call returns the single HTTP factory held by ExoComponentProvider, so its own
        // settings apply rather than the timeouts, headers or listener passed here.
        return ExoComponentProvider.httpDataSourceFactory
    }

    @SuppressLint("WrongConstant")
    fun inferContentType(fileName: String, overrideExtension: String?): Int {
        val lowerFileName = fileName.lowercase(java.util.Locale.US)
        return when {
            // The "rtmp:" prefix is checked on the lower-cased string, before Uri parsing.
            lowerFileName.startsWith("rtmp:") -> TYPE_RTMP
            else -> inferContentType(Uri.parse(lowerFileName), overrideExtension)
        }
    }

    @Suppress("SpellCheckingInspection")
    fun inferContentType(uri: Uri?, overrideExtension: String?): Int {
        // A null uri throws a NullPointerException from the !! operator before inference is
        // attempted.
        return Util.inferContentType(uri!!, overrideExtension)
    }

    /**
     * The holder object creates its one supplier when it is first accessed, and the instance field
     * returns that object.
     */
    object SingletonHolder {
        val holder = ExoMediaSourceSupplier()
    }

    companion object {
        private const val TAG = "ExoMediaSourceSupplier"

        /**
         * Query parameter names read from the playback string; the three flag parameters count
         * only when their value is "1".
         */
        const val QUERY_UPDATE_MEDIA_MANIFEST = "update_media_manifest"
        const val QUERY_M3U8_TYPE = "m3u8_type"
        const val QUERY_OFFLINE = "offline"
        const val QUERY_EPISODE_INFO = "ep_info"
        const val QUERY_SERIES_INFO = "s_info"

        /**
         * Written by every internalGetMediaSource call, so they always reflect the most recent
         * request.
         */
        var statisticsEpInfo: String? = null
        var statisticsSeriesInfo: String? = null
        var statisticsUri: Uri? = null

        /**
         * Returned by inferContentType for "rtmp:" strings and matched in the content-type when to
         * choose the RTMP branch.
         */
        private const val TYPE_RTMP = 14

        /**
         * Every access returns the same supplier, so a replaceHostFactory set through it applies
         * to all later requests.
         */
        val instance: ExoMediaSourceSupplier = SingletonHolder.holder
    }
}
