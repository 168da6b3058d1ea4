package app.tv.callback

import abtesting.AbtException
import android.database.Cursor
import android.util.Log
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.gson.internal.g_2
import com.selrevik.framework.util.FileUtils
import configstore.ConfigContainer
import crashlytics.NativeComponent
import crashlytics.NativeComponentProxy
import inject.Deferred
import inject.Provider
import metrics.EventDrop
import persistence.CursorMapper
import remoteconfig.RemoteConfig
import sync.SyncGuard
import tasks.Continuation
import tasks.Task
import tasks.Tasks
import java.io.File
import kotlin.io.FilesKt
import kotlin.jvm.internal.Ref
import org.json.JSONException
import xcrash.f_2

/**
 * Each override casts source to a different type, so an instance only works through the interface
 * matching the object it was built with. Any other entry point throws ClassCastException.
 */
class MultiCallback(val source: Any) : SyncGuard.CriticalSection, CursorMapper.Converter, ListenerSet.Event<Any>,
    Deferred.Handler, Continuation, f_2 {

    override fun a() {
        (source as Ref.ObjectRef<File>).let { crashLogFile ->
            FilesKt.b(crashLogFile.element, "TV Anr[" + g_2.F() + "].")
            // A failure to create the file is logged and swallowed, so this callback never throws
            // from here.
            try {
                FileUtils.ensureFile(crashLogFile.element)
            } catch (e: Exception) {
                Log.e("FileUtils", "ensure file failed ", e)
            }
        }
    }

    override fun apply(p0: Any?): Any? {
        return (source as CursorMapper).let { cursorMapper ->
            val cursor = p0 as Cursor
            // Column 0 must be an int and column 1 a string. Every remaining row is marked dropped
            // as MESSAGE_TOO_OLD. An empty cursor marks nothing, and the result is always null.
            while (cursor.moveToNext()) {
                cursorMapper.markDropped(cursor.getInt(0), EventDrop.Reason.MESSAGE_TOO_OLD, cursor.getString(1))
            }
            null
        }
    }

    override fun then(p0: Task<*>): Any {
        return (source as RemoteConfig).let { remoteConfig ->
            if (p0.isSuccessful) {
                remoteConfig.activatedConfigs.let { androidConfigCache ->
                    synchronized(androidConfigCache) {
                        // The cached task is reset to an already completed null-result task under
                        // the cache's lock. Storage is cleared after the lock is released.
                        androidConfigCache.cachedTask = Tasks.forResult(null)
                    }
                    androidConfigCache.storage.clear()

                    // A null result skips the experiment update, yet the method still returns true
                    // because the task itself succeeded.
                    if (p0.result != null) {
                        val abt = (p0.result as ConfigContainer).abtExperiments

                        // Without abTesting, experiments are skipped. Parse and update failures
                        // are logged and not rethrown, so activation still reports true.
                        remoteConfig.abTesting?.let { abtIntegrationHelper ->
                            try {
                                abtIntegrationHelper.replaceAllExperiments(RemoteConfig.toExperimentMaps(abt))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                }
                true
            } else {
                // A failed task leaves the cache and storage untouched.
                false
            }
        }
    }

    override fun handle(p0: Provider<*>) {
        (source as NativeComponentProxy).let { nativeComponent ->
            if (Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
            }
            // The native component is set only once the deferred provider resolves.
            nativeComponent.component.set(p0.get() as NativeComponent)
        }
    }

    override fun execute(): Any? {
        (source as MetricsUploader).metricsStore.reset()
        return null
    }

    override fun invoke(p0: Any) {
        DefaultAnalyticsCollector.r(source as AnalyticsListener.EventTime, p0 as AnalyticsListener)
    }
}
