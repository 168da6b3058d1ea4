package com.selrevik.framework.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Unregisters the network callback LifecycleLazyInitializer registered for the same owner.
 */
class LifecycleLazyDisposer(private val context: Context) : (ConnectivityManager.NetworkCallback) -> Unit {
    override fun invoke(callback: ConnectivityManager.NetworkCallback) {
        // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
        // registered, so call this once per registration.
        context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(callback)
    }
}
