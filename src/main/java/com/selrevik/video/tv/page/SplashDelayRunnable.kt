/*
 * Runnable that calls the splash activity's initAndNavigate with the delay fixed at construction.
 */
package com.selrevik.video.tv.page

class SplashDelayRunnable(private val activity: SplashActivity, private val delay: Long) : Runnable {
    override fun run() {
        activity.initAndNavigate(delay)
    }
}
