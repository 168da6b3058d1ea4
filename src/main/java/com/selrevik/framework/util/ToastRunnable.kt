/*
 * Shows a short custom toast with the given view, gravity and x/y offsets each time it runs.
 */
package com.selrevik.framework.util

import android.view.View
import android.widget.Toast

import com.selrevik.video.tv.utils.AppConfig

class ToastRunnable(
    private val gravity: Int,
    private val view: View,
    private val xOffset: Int,
    private val yOffset: Int
) : Runnable {
    private val duration: Int = Toast.LENGTH_SHORT

    override fun run() {
        // A new toast is built on every run, from the app-wide context.
        val toast = CustomToast(AppConfig.getContext())
        toast.setGravity(gravity, xOffset, yOffset)
        toast.setView(view)
        toast.duration = duration
        toast.show()
    }
}
