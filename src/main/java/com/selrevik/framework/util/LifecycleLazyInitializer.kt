/*
 * Builds the default-network callback for an owner that is both a Context and a
 * NetworkChangeListener. Invoking it reports the current state to the owner at once, then
 * registers a callback that reports later changes, and returns it for unregistering.
 */
package com.selrevik.framework.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Registers the owner for default-network changes, tells it the current state at once, and
 * returns the callback so LifecycleLazyDisposer can unregister it.
 */
class LifecycleLazyInitializer<T>(private val owner: T) : () -> ConnectivityManager.NetworkCallback
        where T : Context, T : NetworkChangeListener {

    override fun invoke(): ConnectivityManager.NetworkCallback {
        val manager = owner.getSystemService(ConnectivityManager::class.java)
        val current = manager?.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        // Connected means any active network with capabilities. With no ConnectivityManager or no
        // active network, the owner hears (false, false).
        owner.onNetworkChanged(
            current != null,
            current?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        )
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                owner.onNetworkChanged(true, capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            }

            override fun onLost(network: Network) {
                owner.onNetworkChanged(false, false)
            }
        }
        // When the manager is missing, nothing is registered, but the callback is still returned.
        manager?.registerDefaultNetworkCallback(callback)
        return callback
    }
}
