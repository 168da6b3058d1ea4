/*
 * Routes log lines to android Log with every tag prefixed by "unknown:", and can append a stack
 * trace to a message. It also serves as a Gson ObjectConstructor that yields insertion-ordered
 * maps. The companion holds a lazily created shared instance next to three eagerly built ones. It
 * also has a Channel factory that normalises capacity and overflow pairs, and an index-to-code
 * mapper. Instance methods only forward to Log.println or logWithStack and keep no state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.util.Log

import com.google.gson.internal.ObjectConstructor
import com.selrevik.video.bean.netapi.BaseMoreResponse

import java.io.IOException

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class CoreLogger : ObjectConstructor<Any>{
    companion object {
        /**
         * Created on the first getInstance call; as a public var it can be replaced or set back to
         * null, and the next getInstance then builds a fresh one.
         */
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
            // The stack trace follows the message after a newline, so Log prints both as one entry
            // under one tag.
            val fullMessage = message + "\n" + Log.getStackTraceString(t)
            Log.println(priority, "unknown:$tag", fullMessage)
        }

        /**
         * A rendezvous or BUFFERED channel whose policy is not SUSPEND becomes a one-slot buffer
         * with that policy. CONFLATED accepts only SUSPEND, and require throws
         * IllegalArgumentException otherwise. UNLIMITED ignores the policy, and capacity 1 with
         * DROP_OLDEST becomes a conflated channel.
         */
        @JvmStatic
        fun <E> createChannel(
            capacity: Int = Channel.RENDEZVOUS,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Channel<E> {
            // Each branch builds its kind of channel through the public Channel factory.
            return when (capacity) {
            Channel.RENDEZVOUS -> {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    Channel(Channel.RENDEZVOUS)
                } else {
                    Channel(1, onBufferOverflow)
                }
            }
            Channel.CONFLATED -> {
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                return Channel(Channel.CONFLATED)
            }
            Channel.UNLIMITED -> {
                return Channel(Channel.UNLIMITED)
            }
            Channel.BUFFERED -> {
                val size = if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1
                Channel(size, onBufferOverflow)
            }
            else -> {
                if (
                    capacity == 1 &&
                    onBufferOverflow == BufferOverflow.DROP_OLDEST
                ) {
                    Channel(Channel.CONFLATED)
                } else {
                    Channel(capacity, onBufferOverflow)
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
    /**
     * Gson calls this for each object it builds, so every call returns a new empty LinkedHashMap
     * that keeps keys in the order they were read.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any, Any>()
    }
    fun toItems(
        response: BaseMoreResponse<*>,
        start: String
    ): List<Any?> {
        // A null list gives an empty list, so callers never receive null.
        return response.list.orEmpty()
    }
    fun isLoggable(level: Int): Boolean {
        // True for WARN, ERROR and ASSERT; VERBOSE, DEBUG and INFO give false.
        return level >= Log.WARN
    }
    fun warnHeifExif(e: IOException) {
        // Written at DEBUG priority under the HeifExifUtil tag, with the exception's stack trace
        // attached.
        logWithStack(
            Log.DEBUG,
            "HeifExifUtil",
            "Failed reading Heif Exif orientation -> ignoring",
            e
        )
    }
    fun flush() {
        // no-op
    }

    fun d(tag: String, msg: String) {
        Log.println(Log.DEBUG, "unknown:$tag", msg)
    }

    fun verbose(tag: String, msg: String) {
        Log.println(Log.VERBOSE, "unknown:$tag", msg)
    }

    fun w(tag: String, msg: String) {
        Log.println(Log.WARN, "unknown:$tag", msg)
    }

    fun error(tag: String, msg: String) {
        Log.println(Log.ERROR, "unknown:$tag", msg)
    }

    fun e(tag: String, msg: String) {
        Log.println(Log.ERROR, "unknown:$tag", msg)
    }

    fun errorWithStack(tag: String, msg: String, t: Throwable) {
        logWithStack(Log.ERROR, tag, msg, t)
    }

    fun warnWithStack(tag: String, msg: String, t: Exception) {
        logWithStack(Log.WARN, tag, msg, t)
    }

    fun unhandled(tag: String, t: Throwable) {
        logWithStack(Log.ERROR, tag, "unhandled exception", t)
    }

    fun reset() {
        // no-op
    }
}
