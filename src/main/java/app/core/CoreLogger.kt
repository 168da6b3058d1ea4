@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.util.Log

import com.google.android.gms.internal.measurement.v9
import com.google.gson.internal.ObjectConstructor
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.tv.vm.ResponseItemMapper

import app.callback.ApiPath
import app.event.EventCallback
import app.measurement.MeasurementConfig
import app.measurement.ValueSupplier

import java.io.IOException

import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel

class CoreLogger : LogDelegate,ObjectConstructor<Any>,ResponseItemMapper,EventCallback,ValueSupplier,ApiPath{
    companion object {
        @JvmField
        var instance: CoreLogger? = null

        @JvmField
        val defaultInstance = CoreLogger()
        @JvmField
        val secondaryInstance = CoreLogger()
        @JvmField
        val tertiaryInstance = CoreLogger()

        @JvmStatic
        @Synchronized
        fun getInstance(): CoreLogger {
            if (instance == null) {
                instance = CoreLogger()
            }
            return instance!!
        }

        @JvmStatic
        fun logWithStack(priority: Int, tag: String, message: String, t: Throwable) {
            val fullMessage = message + "\n" + Log.getStackTraceString(t)
            Log.println(priority, "unknown:$tag", fullMessage)
        }

        @JvmStatic
        fun <E> createChannel(
            capacity: Int = Channel.RENDEZVOUS,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): AbstractChannel<E> {
            return when (capacity) {
            Channel.RENDEZVOUS -> {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    RendezvousChannel(null)
                } else {
                    ArrayChannel(1, onBufferOverflow, null)
                }
            }
            Channel.CONFLATED -> {
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                return ConflatedChannel(null);
            }
            Channel.UNLIMITED -> {
                return LinkedListChannel(null);
            }
            Channel.BUFFERED -> {
                val size = if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1
                ArrayChannel(size, onBufferOverflow, null)
            }
            else -> {
                if (
                    capacity == 1 &&
                    onBufferOverflow == BufferOverflow.DROP_OLDEST
                ) {
                    ConflatedChannel(null)
                } else {
                    ArrayChannel(capacity, onBufferOverflow, null)
                }
            }
        }
        }

        // maps indices 0..6 to 1..7, anything else to 0
        @JvmStatic
        fun indexToCode(index: Int): Int {
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }
    }
    override fun construct(): Any {
        return LinkedHashMap<Any, Any>()
    }
    override fun toItems(
        response: BaseMoreResponse,
        start: String
    ): List<Any> {
        return response.list
    }
    override fun onPath(path: LogSink) {
        // no-op
    }
    override fun getData(): Any {
        // touches the flag list so its holder is initialized first
        val flags: List<*> = MeasurementConfig.flags
        return v9.b.b().G()
    }
    override fun isLoggable(level: Int): Boolean {
        return level >= 5
    }
    override fun warnHeifExif(e: IOException) {
        logWithStack(
            Log.DEBUG,
            "HeifExifUtil",
            "Failed reading Heif Exif orientation -> ignoring",
            e
        )
    }
    override fun flush() {
        // no-op
    }

    override fun d(tag: String, msg: String) {
        Log.println(Log.DEBUG, "unknown:$tag", msg)
    }

    override fun verbose(tag: String, msg: String) {
        Log.println(Log.VERBOSE, "unknown:$tag", msg)
    }

    override fun w(tag: String, msg: String) {
        Log.println(Log.WARN, "unknown:$tag", msg)
    }

    override fun error(tag: String, msg: String) {
        Log.println(Log.ERROR, "unknown:$tag", msg)
    }

    override fun e(tag: String, msg: String) {
        Log.println(Log.ERROR, "unknown:$tag", msg)
    }

    override fun errorWithStack(tag: String, msg: String, t: Throwable) {
        logWithStack(Log.ERROR, tag, msg, t)
    }

    override fun warnWithStack(tag: String, msg: String, t: Exception) {
        logWithStack(Log.WARN, tag, msg, t)
    }

    override fun unhandled(tag: String, t: Throwable) {
        logWithStack(Log.ERROR, tag, "unhandled exception", t)
    }

    override fun reset() {
        // no-op
    }
}
