package com.selrevik.framework.util

import android.view.View

import com.selrevik.video.tv.utils.AppConfig

class ToastRunnable(
    private val gravity: Int,
    private val view: View,
    private val xOffset: Int,
    private val yOffset: Int
) : Runnable {
    /**
     * 0 equals Toast.LENGTH_SHORT.
     */
    private val duration: Int = 0

    /**
     * A new toast is built on each run, using the view passed to the constructor.
     */
    override fun run() {
        val toast = CustomToast(AppConfig.getContext())
        toast.setGravity(gravity, xOffset, yOffset)
        toast.setView(view)
        toast.duration = duration
        toast.show()
    }
}
