/*
 * Logs player errors with the time elapsed in the session. When the cause is an HTTP response with
 * an invalid status code, it also clears the play cache entry for the failing URI.
 */
package com.selrevik.video.util.video

import android.os.SystemClock
import com.selrevik.video.tv.utils.AppConfig
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.tencent.mars.xlog.Log

/**
 * Event logger that reports player errors and clears the play cache of a URI
 * that answered with an invalid HTTP response code.
 */
class DefaultPlayerEventLogger(selector: MappingTrackSelector?) : ExoEventLogger(selector) {

    /**
     * Time elapsed since startTimeMs, which is held by ExoEventLogger and read again on each
     * access.
     */
    private val sessionTimeString: String
        get() = getTimeString(SystemClock.elapsedRealtime() - startTimeMs)

    companion object {
        private const val TAG = "DefaultEventLogger"

        private fun getTimeString(timeMs: Long): String {
            // C.TIME_UNSET gives "?". Any other value is converted to seconds before formatting,
            // so 1500 ms is passed as 1.5.
            return if (timeMs == C.TIME_UNSET) "?" else AnalyticsEventLogger.TIME_FORMAT.format((timeMs / 1000f).toDouble())
        }
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        Log.printErrStackTrace(TAG, error, "playerFailed [%s]", sessionTimeString)
        val e = error.cause
        if (e is HttpDataSource.InvalidResponseCodeException) {
            val dataSpec: DataSpec = e.dataSpec
            val uri = dataSpec.uri
            android.util.Log.w(TAG, "invalid code : ${e.responseCode} , data : $uri")
            // The cache entry is keyed by the full URI string of the request that got the bad
            // status.
            ExoComponentProvider.clearPlayCache(AppConfig.getContext(), uri.toString())
        }
    }
}
