/*
 * Implementations expect to be called on the main thread with one boolean flag.
 */
package com.selrevik.video.tv.page

import androidx.annotation.MainThread

interface StateChangeCallback {
    @MainThread
    fun onStateChanged(codeCheckCount: Boolean)
}
