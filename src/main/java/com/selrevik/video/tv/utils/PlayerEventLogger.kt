/*
 * Extends ExoEventLogger with statistics reports. On codec, audio sink, DRM and playback errors it
 * logs the error and posts a "player_error" report; on a rendered first frame it posts
 * "player_success" once per episode. Reports read the current URI, series and episode from
 * ExoMediaSourceSupplier's statistics fields on an IO coroutine, and are skipped when any of them
 * is null. For playback errors whose cause chain holds an HTTP data source failure, it clears that
 * URI's play cache and calls onFinished on the VideoComponentsInitTask listeners. For decoder
 * error codes it calls onCancelled on them.
 */
package com.selrevik.video.tv.utils

import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.selrevik.video.statistics.StatisticsAgent
import com.selrevik.video.tv.startup.VideoComponentsInitTask
import com.selrevik.video.tv.vm.repo.ConfigApiHolder
import com.selrevik.video.util.video.AnalyticsEventLogger
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoEventLogger
import com.selrevik.video.util.video.ExoMediaSourceSupplier
import com.tencent.mars.xlog.Log
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.json.GsonHolder

class PlayerEventLogger(trackSelector: MappingTrackSelector) : ExoEventLogger(trackSelector) {
    /**
     * Holds the episode of the last success report, so later first frames of the same episode send
     * nothing.
     */
    private var lastPlayId: String? = null

    /**
     * The extras, such as an EventTime, are serialized to JSON and go only into the local log
     * line. The report sent to the server does not include them.
     */
    private fun sendErrorStatistic(type: String, error: Throwable, vararg extras: Any?) {
        val extraString = buildString {
            extras.forEach {
                append(JsonUtils.toJson(it, GsonHolder.gson))
                append(" \n ")
            }
        }
        Log.printErrStackTrace(
            "PlayerEventLogger",
            error,
            "sendErrorStatistic : $type, $extraString"
        )

        // Each report runs in its own new scope on the IO dispatcher. If any of the three
        // statistics fields is null, it returns without sending anything.
        CoroutineScope(Dispatchers.IO).launch {
            val uri = ExoMediaSourceSupplier.statisticsUri ?: return@launch
            val seriesInfo = ExoMediaSourceSupplier.statisticsSeriesInfo ?: return@launch
            val epInfo = ExoMediaSourceSupplier.statisticsEpInfo ?: return@launch
            val data = buildMap {
                put("method", "player_error")
                put("play_id_code", epInfo)
                put("show_id_code", seriesInfo)
                put("error", error.message.orEmpty())
                put("error_clz", error.javaClass.simpleName)
                // The "uk" query parameter and the host come from the statistics URI, and each
                // becomes an empty string if it is absent.
                put("uk", uri.getQueryParameter("uk").orEmpty())
                put("host", uri.host.orEmpty())
                put("type", type)
            }
            // The event goes to StatisticsAgent first and then to the reportEvent API, so the
            // agent receives it whatever the API call returns.
            StatisticsAgent.logEvent("video_error", data)

            val response = ConfigApiHolder.api.reportEvent(data)
            runCatching {
                Log.i("PlayerEventLogger", "player error statistics result : $type,$response")
            }
        }
    }

    /**
     * Each error callback calls super first and then reports with a short type tag. The overloads
     * that take an EventTime also pass it as an extra for the log.
     */
    override fun onAudioCodecError(audioCodecError: Exception) {
        super.onAudioCodecError(audioCodecError)
        sendErrorStatistic("ac-err", audioCodecError)
    }

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        super.onAudioCodecError(eventTime, audioCodecError)
        sendErrorStatistic("ac-err", audioCodecError, eventTime)
    }

    override fun onAudioSinkError(audioSinkError: Exception) {
        super.onAudioSinkError(audioSinkError)
        sendErrorStatistic("as-err", audioSinkError)
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        super.onAudioSinkError(eventTime, audioSinkError)
        sendErrorStatistic("as-err", audioSinkError, eventTime)
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, e: Exception) {
        super.onDrmSessionManagerError(eventTime, e)
        sendErrorStatistic("drm-err", e, eventTime)
    }

    override fun onPlayerError(e: PlaybackException) {
        // Elapsed time since startTimeMs is divided by 1000 into seconds before formatting. For
        // example, 12345 ms becomes 12.345.
        val playTime = SystemClock.elapsedRealtime() - startTimeMs
        val time = if (playTime == C.TIME_UNSET) "?" else AnalyticsEventLogger.TIME_FORMAT.format(
            (playTime / 1000f).toDouble()
        )
        val tag = "playerFailed [$time]"
        Log.printErrStackTrace("PlayerEventLogger", e, tag)

        sendErrorStatistic("play-err", e)

        // Walks the cause chain to the first HttpDataSourceException. The result is null when
        // there is none.
        var now: Throwable? = e
        while (now != null && now !is HttpDataSource.HttpDataSourceException) {
            now = now.cause
        }
        if (now != null) {
            val uri = (now as HttpDataSource.HttpDataSourceException).dataSpec.uri
            // The response code is read only from InvalidResponseCodeException and is 0 otherwise.
            // The content type is read only from InvalidContentTypeException.
            val code =
                if (now is HttpDataSource.InvalidResponseCodeException) now.responseCode else 0
            val contentType = if (now is HttpDataSource.InvalidContentTypeException) {
                now.contentType
            } else {
                null
            }
            Log.w("PlayerEventLogger", "invalid code : $code , uri : $uri , contentType : $contentType")
            // Cached play data for the failing URI is cleared before the listeners are told the
            // run has finished.
            ExoComponentProvider.clearPlayCache(AppConfig.getContext(), uri.toString())

            VideoComponentsInitTask.listeners.forEach {
                it.onFinished()
            }
        }
        // decoder errors
        if (e.errorCode in PlaybackException.ERROR_CODE_DECODER_INIT_FAILED..PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED) {
            // The error code is tested against an inclusive range of PlaybackException decoder
            // codes. This check is separate from the HTTP check above, so a single error can
            // trigger both onFinished and onCancelled.
            VideoComponentsInitTask.listeners.forEach {
                it.onCancelled()
            }
        }
    }

    override fun onVideoCodecError(videoCodecError: Exception) {
        super.onVideoCodecError(videoCodecError)
        sendErrorStatistic("vc-err", videoCodecError)
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        super.onVideoCodecError(eventTime, videoCodecError)
        sendErrorStatistic("vc-err", videoCodecError, eventTime)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        // Skips the report when this episode was already reported as a success. lastPlayId is set
        // only inside the coroutine, after the three fields are confirmed non-null.
        if (lastPlayId != null && lastPlayId == ExoMediaSourceSupplier.statisticsEpInfo) return

        CoroutineScope(Dispatchers.IO).launch {
            val uri = ExoMediaSourceSupplier.statisticsUri ?: return@launch
            val seriesInfo = ExoMediaSourceSupplier.statisticsSeriesInfo ?: return@launch
            val epInfo = ExoMediaSourceSupplier.statisticsEpInfo ?: return@launch

            lastPlayId = epInfo
            val data = buildMap {
                put("method", "player_success")
                put("play_id_code", epInfo)
                put("show_id_code", seriesInfo)
            }
            val response = ConfigApiHolder.api.reportEvent(data)
            runCatching {
                Log.i("PlayerEventLogger", "player success statistics result : $response")
            }
        }
    }
}
