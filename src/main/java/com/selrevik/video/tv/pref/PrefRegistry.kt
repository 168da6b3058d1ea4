package com.selrevik.video.tv.pref

import android.content.Context
import com.selrevik.framework.util.Preconditions
import com.selrevik.video.tv.utils.AppConfig
import kvstore.KeyValueStore
import kvstore.PrefManager
import kvstore.SharedPrefStore
import java.util.concurrent.ConcurrentHashMap

/**
 * Shares one store per preference file name across all callers.
 */
object PrefRegistry {

    val prefCache = ConcurrentHashMap<String, KeyValueStore>()

    fun getPref(name: String): KeyValueStore {
        // Requires PrefManager to be initialised, even though the store itself is built from the
        // AppConfig context.
        Preconditions.checkState(PrefManager.context != null, "Must init manager first!")
        // A lookup followed by a put is not atomic. Two threads racing on a new name can each
        // create a store, and the last one written is kept.
        val pref = prefCache[name] ?: SharedPrefStore(AppConfig.getContext(), Context.MODE_PRIVATE, name)
        prefCache[name] = pref
        return pref
    }
}
