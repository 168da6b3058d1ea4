package com.selrevik.framework.util

/**
 * Told about every change of the default network: whether there is one, and whether it is Wi-Fi.
 */
interface NetworkChangeListener {
    /**
     * In every call made by LifecycleLazyInitializer, wifiConnected is false whenever
     * networkConnected is false.
     */
    fun onNetworkChanged(networkConnected: Boolean, wifiConnected: Boolean)
}
