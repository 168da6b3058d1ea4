/*
 * Declares two no-argument notifications, onFinished and onCancelled, for implementers to receive.
 */
package com.selrevik.video.tv.utils

interface ViewStateCallback {
    fun onFinished()
    fun onCancelled()
}
