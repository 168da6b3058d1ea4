package com.selrevik.framework.util

/**
 * Values measured once per process and shared by every page.
 */
object AppCacheHolder {
    /**
     * Status bar height in pixels; -1 until it has been measured.
     */
    @JvmField
    var statusBarHeight: Int = -1
}
