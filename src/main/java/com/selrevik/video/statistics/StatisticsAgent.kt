package com.selrevik.video.statistics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import c4.d_2
import c4.f_2
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.b
import com.tencent.mars.xlog.Log
import java.util.concurrent.atomic.AtomicBoolean
import util.JsonUtils

@SuppressLint("StaticFieldLeak")
object StatisticsAgent {
    private const val TAG = "Statistics"

    /**
     * Set only after queued events, params and properties are flushed, so calls made meanwhile are
     * still queued.
     */
    @Volatile
    var initialized = AtomicBoolean(false)
        private set
    @Volatile
    private var initializing = AtomicBoolean(false)

    @Volatile
    private var firebaseReady = false

    @Volatile
    private var flurryReady = false

    /**
     * Buffers hold calls made before init; they are not synchronized, so callers share one thread.
     */
    private val pendingEvents = ArrayList<ParameterEvent>()
    private val pendingParams = HashMap<String, String>()
    private val pendingUserProperties = HashMap<String, String>()

    /**
     * channel, context and userId must be assigned before init or any logged call, or they throw.
     */
    lateinit var channel: String
    lateinit var context: Context
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var userId: () -> String?

    fun init() {
        // A failed provider still counts as initialized; later calls simply skip it and are not
        // retried.
        if (!initialized.get()) {
            val options = f_2.a(context)
            firebaseReady = if (options != null) {
                d_2.e(context, options)
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                Log.i(TAG, "Success to init firebase.")
                true
            } else {
                Log.e(TAG, "Firebase option is WRONG!")
                false
            }
            // An empty key means none applied and Flurry stays off.
            val flurryKey = readFlurryKey().takeIf { it.isNotEmpty() }
            flurryReady = if (flurryKey != null) {
                FlurryAgent.Builder().build(context, flurryKey)
                Log.i(TAG, "Success to init flurry.")
                true
            } else {
                Log.e(TAG, "Flurry key is WRONG!")
                false
            }
            // Replay goes through the public methods, which still see initialized false and would
            // requeue, so each list is emptied after its replay.
            for (event in pendingEvents) {
                logEvent(event.eventId, event.params)
            }
            setDefaultParams(pendingParams)
            setUserProperties(pendingUserProperties)
            pendingEvents.clear()
            pendingParams.clear()
            pendingUserProperties.clear()
            initialized.set(true)
        }
    }

    fun logEvent(eventId: String, params: Map<String, String>?) {
        if (!initialized.get()) {
            pendingEvents.add(ParameterEvent(eventId, params))
            return
        }
        syncUserId()

        if (flurryReady) {
            // Falls back to a plain event when there are no params or the call with params returns
            // null.
            if (params == null || FlurryAgent.logEvent(eventId, params) == null) {
                FlurryAgent.logEvent(eventId)
            }
        }
        if (firebaseReady) {
            val eventParams = Bundle()
            params?.forEach { param ->
                eventParams.putString(param.key, param.value)
            }
            firebaseAnalytics.logEvent(eventId, eventParams)
        }
    }

    /**
     * Repeated calls before init merge into one map, later values winning per key.
     */
    fun setDefaultParams(params: HashMap<String, String>) {
        if (!initialized.get()) {
            pendingParams.putAll(params)
            return
        }
        if (firebaseReady) {
            val eventParams = Bundle()
            params.forEach { param ->
                eventParams.putString(param.key, param.value)
            }
            firebaseAnalytics.setDefaultEventParameters(eventParams)
        }
    }

    /**
     * Each property goes to every ready provider; a provider that failed init is skipped.
     */
    fun setUserProperties(properties: HashMap<String, String>) {
        if (!initialized.get()) {
            pendingUserProperties.putAll(properties)
            return
        }
        syncUserId()
        for (param in properties) {
            if (firebaseReady) {
                firebaseAnalytics.setUserProperty(param.key, param.value)
            }
            if (flurryReady) {
                FlurryAgent.UserProperties.add(param.key, param.value)
            }
        }
    }

    private fun syncUserId() {
        // A null id leaves the current user id on both providers unchanged.
        val userId = userId.invoke()
        if (userId != null) {
            if (firebaseReady) {
                // The same prefixed, transformed id is sent to both providers so their users line
                // up.
                firebaseAnalytics.setUserId(b.j("s_userid_$userId"))
            }
            if (flurryReady) {
                FlurryAgent.setUserId(b.j("s_userid_$userId"))
            }
        }
    }

    class ParameterEvent(val eventId: String, val params: Map<String, String>?) {
        override fun toString(): String {
            return "ParameterEvent(eventId=$eventId, params=$params)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParameterEvent) return false
            if (eventId != other.eventId) return false
            if (params != other.params) return false
            return true
        }

        override fun hashCode(): Int {
            var result = eventId.hashCode()
            result = 31 * result + (params?.hashCode() ?: 0)
            return result
        }

    }

    // Picks the Flurry key for this package and channel from the bundled asset; empty when none applies.
    private fun readFlurryKey(): String {
        try {
            val json = context.assets.open("flurry_channel.json").bufferedReader().use {
                it.readText()
            }
            // Any read or parse failure lands in the catch and yields an empty key.
            val keys = JsonUtils.defaultGson.d(FlurryKeys::class.java, json) as FlurryKeys
            val packageName = context.packageName
            val pkgChannel = keys.keys?.find { it.pkg == packageName }
                ?: return ""
            // The channel entry wins; otherwise the package default is used.
            val channel = pkgChannel.channels?.find { it.channel == this.channel }
            if (channel != null) {
                Log.i(TAG, "Use flurry channel key : $channel")
                return channel.key
            } else {
                Log.i(TAG, "Use flurry default key.")
                return pkgChannel.defaultKey
            }
        } catch (e: Exception) {
            Log.printErrStackTrace(TAG, e, "Read flurry key failed.")
        }
        return ""
    }

}
