/*
 * Holds one main-looper handler and shows short toasts from any thread. On the main thread the
 * toast is shown at once; otherwise it is posted to that handler. showMessage and post both
 * forward to showToast.
 */
package com.selrevik.framework.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.selrevik.video.tv.utils.AppConfig

/**
 * The main-thread handler, and short text toasts that may be asked for from any thread.
 */
object MainThreadHolder {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showToast(message: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppConfig.getContext(), message, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(AppConfig.getContext(), message, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun showMessage(message: String) = showToast(message)

    @JvmStatic
    fun post(message: String) = showToast(message)
}
