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
        // Built at most once per name, also when two threads ask for a new name at once.
        return prefCache.computeIfAbsent(name) { SharedPrefStore(AppConfig.getContext(), Context.MODE_PRIVATE, name) }
    }
}
