/*
 * Runs app-wide startup. It installs multidex in attachBaseContext before other startup code,
 * stores itself in a static holder, then hands off to AppStartup. Slower setup waits until the
 * calling thread's message queue goes idle.
 */
package com.selrevik.video.tv

import android.app.Application
import android.content.Context
import android.os.Looper
import com.bytedance.boost_multidex.BoostMultiDex
import com.selrevik.video.tv.startup.AppStartup
import com.selrevik.video.tv.startup.IdleInitHandler

class TvApplication: Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        BoostMultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppStartup.initialize(this)
    }

    // AsyncHighPriorityInitTask posts app::initSlowLogic: IdleInitHandler sets
    // AppStartup.initialized once the main thread is idle.
    fun initSlowLogic() {
        // Looper.myQueue() uses the calling thread's queue, so this must run on the main thread.
        Looper.myQueue().addIdleHandler(IdleInitHandler(this))
    }

    companion object {
        lateinit var instance: TvApplication

        val app: TvApplication get() = instance
    }
}
