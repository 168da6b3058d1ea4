/*
 * Keeps one process-wide flag saying whether the device has a default network with internet
 * access. init reads the current state once. It then registers a default-network callback that
 * sets the flag on onAvailable and clears it on onLost. Callers only read isConnected.
 */
package com.selrevik.framework.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Keeps the current connectivity state from the default network callback.
 */
object ConnectivityMonitor {

    @Volatile
    var isConnected: Boolean = false
        private set

    @Volatile
    private var registered = false

    @JvmStatic
    fun init(context: Context) {
        // Once a callback has been registered, further init calls from other pages return here.
        if (registered) {
            return
        }
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return
        // This is true only when an active network exists and its capabilities include internet;
        // no network or no capabilities gives false.
        isConnected = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        try {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    isConnected = true
                }

                override fun onLost(network: Network) {
                    isConnected = false
                }
            })
            // Set only after registration succeeds, so a failed attempt leaves a later init free
            // to try again.
            registered = true
        } catch (e: RuntimeException) {
            android.util.Log.w("ConnectivityMonitor", "register network callback failed", e)
        }
    }
}
