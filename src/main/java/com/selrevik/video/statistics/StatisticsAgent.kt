/*
 * A singleton that sends events, default event parameters and user properties to Firebase
 * Analytics and Flurry. Calls made before init finishes are kept in pending collections. init then
 * sets up each provider, marks the agent initialized and replays the pending calls through the
 * same public methods. Each send checks that provider's ready flag, so a provider that failed to
 * set up is skipped. Before events and property updates, syncUserId sends a hashed form of the
 * current user id to both providers.
 */
package com.selrevik.video.statistics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.flurry.android.FlurryAgent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mars.xlog.Log
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonUtils
import okio.ByteString

@SuppressLint("StaticFieldLeak")
object StatisticsAgent {
    private const val TAG = "Statistics"

    /**
     * Set once the providers are set up, before the queued events, params and properties are
     * replayed, so the replay reaches the providers.
     */
    @Volatile
    var initialized = AtomicBoolean(false)
        private set
    /**
     * Claimed by compareAndSet in init and never reset, so a second call to init cannot start
     * provider setup again.
     */
    @Volatile
    private var initializing = AtomicBoolean(false)

    @Volatile
    private var firebaseReady = false

    @Volatile
    private var flurryReady = false

    /**
     * Filled only while initialized is false and replayed by init.
     */
    private val pendingEvents = ArrayList<ParameterEvent>()
    /**
     * putAll merges the maps, so only the last value per key survives. If "a" is queued as "1" and
     * then as "2", only "2" is replayed.
     */
    private val pendingParams = HashMap<String, String>()
    private val pendingUserProperties = HashMap<String, String>()

    lateinit var channel: String
    lateinit var context: Context
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Called again on every event and property update, so the id sent is always the current one; a
     * null result skips syncing.
     */
    lateinit var userId: () -> String?

    // IdleInitHandler calls init(application, channel, userId): the values are taken here.
    fun init(context: Context, channel: String, userId: () -> String?) {
        // These run on every call, even after setup. A later call changes channel and the userId
        // supplier but not the Flurry key already in use.
        this.context = context
        this.channel = channel
        this.userId = userId
        // A failed provider still counts as initialized; later calls simply skip it and are not
        // retried.
        // Only the first of overlapping calls sets up the providers and replays the queues.
        if (!initialized.get() && initializing.compareAndSet(false, true)) {
            // A null result leaves Firebase disabled for the rest of the process.
            val options = FirebaseOptions.fromResource(context)
            firebaseReady = if (options != null) {
                FirebaseApp.initializeApp(context, options)
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                Log.i(TAG, "Success to init firebase.")
                true
            } else {
                Log.e(TAG, "Firebase option is WRONG!")
                false
            }
            // readFlurryKey returns an empty string on any failure, and takeIf turns that into
            // null so Flurry stays disabled.
            val flurryKey = readFlurryKey().takeIf { it.isNotEmpty() }
            flurryReady = if (flurryKey != null) {
                FlurryAgent.Builder().build(context, flurryKey)
                Log.i(TAG, "Success to init flurry.")
                true
            } else {
                Log.e(TAG, "Flurry key is WRONG!")
                false
            }
            // Replay goes through the public methods, which see initialized true and pass each
            // call on; each list is emptied after its replay.
            initialized.set(true)
            for (event in pendingEvents) {
                logEvent(event.eventId, event.params)
            }
            // The merged pending map goes out in a single call, not one call per original
            // setDefaultParams call.
            setDefaultParams(pendingParams)
            setUserProperties(pendingUserProperties)
            pendingEvents.clear()
            pendingParams.clear()
            pendingUserProperties.clear()
        }
    }

    fun logEvent(eventId: String, params: Map<String, String>?) {
        if (!initialized.get()) {
            pendingEvents.add(ParameterEvent(eventId, params))
            return
        }
        // The user id is synced before each send, so a changed id applies to this event.
        syncUserId()

        if (flurryReady) {
            // Flurry receives the event without parameters when params is null or the call with
            // parameters returns null.
            if (params == null || FlurryAgent.logEvent(eventId, params) == null) {
                FlurryAgent.logEvent(eventId)
            }
        }
        if (firebaseReady) {
            // When params is null, Firebase still gets the event with an empty Bundle.
            val eventParams = Bundle()
            params?.forEach { param ->
                eventParams.putString(param.key, param.value)
            }
            firebaseAnalytics.logEvent(eventId, eventParams)
        }
    }

    /**
     * Only Firebase receives default parameters; Flurry has no equivalent call here.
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

    fun setUserProperties(properties: HashMap<String, String>) {
        if (!initialized.get()) {
            pendingUserProperties.putAll(properties)
            return
        }
        syncUserId()
        // Only the given keys are written; properties not in the map are left as they are.
        for (param in properties) {
            if (firebaseReady) {
                firebaseAnalytics.setUserProperty(param.key, param.value)
            }
            if (flurryReady) {
                FlurryAgent.UserProperties.add(param.key, param.value)
            }
        }
    }

    /**
     * Null values become empty strings before logging, so {"a" to null} is sent as {"a" to ""}.
     */
    fun onEvent(eventId: String, params: Map<String, String?>?) =
        logEvent(eventId, params?.mapValues { it.value ?: "" })

    fun setUserProperty(key: String, value: String) = setUserProperties(hashMapOf(key to value))

    fun removeUserProperty(key: String) {
        if (!initialized.get()) {
            // Before setup, this only drops a queued value, and nothing reaches the providers for
            // this key.
            pendingUserProperties.remove(key)
            return
        }
        if (firebaseReady) {
            // A null value clears the property in Firebase.
            firebaseAnalytics.setUserProperty(key, null)
        }
        if (flurryReady) {
            FlurryAgent.UserProperties.remove(key)
        }
    }

    private fun syncUserId() {
        val userId = userId.invoke()
        if (userId != null) {
            if (firebaseReady) {
                // The raw id is never sent. For id "42", both providers get the MD5 of
                // "s_userid_42" as 32 lowercase hex characters.
                firebaseAnalytics.setUserId(ByteString.encodeUtf8("s_userid_$userId").md5().hex())
            }
            if (flurryReady) {
                FlurryAgent.setUserId(ByteString.encodeUtf8("s_userid_$userId").md5().hex())
            }
        }
    }

    /**
     * Compared by value on eventId and params, with null params hashing to 0.
     */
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
            val keys = JsonUtils.defaultGson.fromJson(json, FlurryKeys::class.java)
            val packageName = context.packageName
            // A package missing from the asset yields an empty key, which disables Flurry.
            val pkgChannel = keys.keys?.find { it.pkg == packageName }
                ?: return ""
            // Falls back to defaultKey when no entry matches the current channel. With channel "x"
            // and entries only for "y", defaultKey is used.
            val channel = pkgChannel.channels?.find { it.channel == this.channel }
            if (channel != null) {
                Log.i(TAG, "Use flurry channel key : $channel")
                return channel.key
            } else {
                Log.i(TAG, "Use flurry default key.")
                return pkgChannel.defaultKey
            }
        } catch (e: Exception) {
            // A missing asset or bad JSON is logged here and ends in the empty return below.
            Log.printErrStackTrace(TAG, e, "Read flurry key failed.")
        }
        return ""
    }

}
