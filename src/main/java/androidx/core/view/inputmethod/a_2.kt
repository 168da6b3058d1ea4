package androidx.core.view.inputmethod

import analytics.BlockingEventLogger
import analytics.BreadcrumbReceiver
import analytics.OriginEventLogger
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildLaidOutListener
import breadcrumbs.BreadcrumbHandler
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.gson.internal.g_2
import com.selrevik.framework.util.FeedbackFiles
import com.selrevik.video.tv.page.presenter.row.FilterListRowPresenter
import com.selrevik.video.tv.widgets.VerticalGridView
import com.selrevik.video.tv.widgets.glm.BaseGridView
import config.AppConfig
import connector.AnalyticsConnector
import connector.ConnectorHandle
import inject.Deferred
import inject.Provider
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlin.io.b
import kotlin.jvm.internal.Ref
import logging.QueuedReport
import logging.ReportSender
import proxy.AnalyticsProxy
import proxy.OriginListener
import scheduling.ContextRescheduler
import storage.CursorMapper
import sync.SyncGuard
import tasks.Continuation
import tasks.Task
import xcrash.f_2

/**
 * Implements several callback interfaces; each callback casts the wrapped object [a]
 * to the type it needs and works on it.
 */
class a_2(@JvmField val a: Any?) : InputConnectionCompat.OnCommitContentListener, SyncGuard.CriticalSection,
    ListenerSet.Event<Any>, BinarySearchSeeker.SeekTimestampConverter,
    Deferred.Handler, BaseGridView.ChildLaidOutListener, OnChildLaidOutListener, f_2, CursorMapper.Converter,
    VideoFrameReleaseHelper.DisplayHelper.Listener, Continuation, VerticalGridView.NextPageClickListener {

    /**
     * Only a failure of ensureFile is caught and logged; an IOException from the call before it
     * propagates to the caller.
     */
    @Throws(IOException::class)
    override fun a() {
        (a as Ref.ObjectRef<File>).let {
            it.element.b("TV Java crash[" + g_2.F() + "].")
            val element: File = it.element
            try {
                FeedbackFiles.ensureFile(element)
            } catch (e: Exception) {
                Log.e("FileUtils", "ensure file failed ", e)
            }
        }
    }

    /**
     * Groups rows by the long in column 0, collecting (column 1, column 2) pairs per key. Reads
     * from the cursor's current position to the end, never closes the cursor, and returns null.
     */
    override fun apply(param0: Any): Any? {
        (a as MutableMap<Long, MutableSet<CursorMapper.KeyValue>>).let { values ->
            (param0 as Cursor).let { cursor ->
                while (cursor.moveToNext()) {
                    val key = cursor.getLong(0)
                    // A key's set is created on its first row, so later rows with that key join
                    // the same set.
                    values.getOrPut(key) { HashSet() }
                        .add(CursorMapper.KeyValue(cursor.getString(1), cursor.getString(2)))
                }
            }
        }
        return null
    }

    /**
     * Yields true when the task succeeded, even if the report file could not be deleted; a failed
     * task only logs and yields false.
     */
    override fun then(param0: Task<Any?>): Any? {
        (a as ReportSender).let {
            return if (param0.isSuccessful()) {
                val report = (param0.getResult() as QueuedReport)
                val logger = AppConfig.instance
                logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
                val reportFile: File = report.getReportFile()
                if (reportFile.delete()) {
                    logger.debug("Deleted report file: " + reportFile.getPath())
                } else {
                    logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null)
                }
                true
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", param0.getException())
                false
            }
        }
    }

    /**
     * Registers the listener under the "clx" origin first and tries "crash" only when that returns
     * null.
     */
    override fun handle(param0: Provider<AnalyticsConnector>) {
        val analyticsConnector = a as AnalyticsProxy
        val logger = AppConfig.instance
        logger.debug("AnalyticsConnector now available.")
        val analyticsConnector2 = param0.get()
        val firebaseConnector = OriginEventLogger(analyticsConnector2)
        val firebaseListener = OriginListener()
        var listenerRegistration: ConnectorHandle? =
            analyticsConnector2.register("clx", firebaseListener)
        if (listenerRegistration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            // Fall back to the "crash" origin.
            listenerRegistration = analyticsConnector2.register("crash", firebaseListener)
            // This warning appears only when the fallback origin registered.
            if (listenerRegistration != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. "
                            + "For improved performance and compatibility with Crashlytics, please update "
                            + "to the latest version.",
                    null
                )
            }
        }
        if (listenerRegistration != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val breadcrumbSource: BreadcrumbReceiver = BreadcrumbReceiver()
            val breadcrumbHandler = BlockingEventLogger(firebaseConnector, TimeUnit.MILLISECONDS)
            // Existing handlers are copied, and the listener and the proxy get the same source and
            // logger under one lock on the proxy, so other code locking it sees all four fields
            // change together.
            synchronized(analyticsConnector) {
                for (oldHandler: BreadcrumbHandler in analyticsConnector.handlers) {
                    breadcrumbSource.addHandler(oldHandler)
                }
                firebaseListener.breadcrumbSource = breadcrumbSource
                firebaseListener.eventLogger = breadcrumbHandler
                analyticsConnector.breadcrumbSource = breadcrumbSource
                analyticsConnector.eventLogger = breadcrumbHandler
            }
        } else {
            logger.warn(
                "Could not register Firebase Analytics listener; a listener is already registered.",
                null
            )
        }
    }

    /**
     * Schedules every id returned by loadActiveContexts with 1; an empty result schedules nothing.
     */
    override fun execute(): Any? {
        (a as ContextRescheduler).let {
            val ids = it.store.loadActiveContexts()
            for (id in ids) {
                it.scheduler.schedule(id, 1)
            }
        }
        return null
    }

    override fun invoke(param0: Any) {
        DefaultAnalyticsCollector.j0(a as AnalyticsListener.EventTime, param0 as AnalyticsListener)
    }

    /**
     * Does nothing while the presenter has no childLaidOutListener.
     */
    override fun onChildLaidOut(parent: ViewGroup?, child: View?, position: Int, subposition: Long) {
        (a as FilterListRowPresenter).childLaidOutListener?.onChildLaidOut(parent, child, position, subposition)
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat?, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(a as View, inputContentInfo, flags, opts)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(a as VideoFrameReleaseHelper, display)
    }

    /**
     * Converts microseconds to a sample index; at 44100 Hz, 1,000,000 us gives sample 44100.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (a as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
