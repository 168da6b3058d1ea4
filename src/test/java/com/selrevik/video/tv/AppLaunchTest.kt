package com.selrevik.video.tv

import android.view.View
import android.widget.TextView
import com.selrevik.video.tv.page.SplashActivity
import com.selrevik.video.tv.views.FrescoView
import com.selrevik.video.tv.www.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class AppLaunchTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Touching server starts it and sets api.base.url before the app under test reads it.
            Launcher.server
        }
    }

    /** Launcher start: TvApplication from the manifest, SplashActivity with its layout, and the countdown runs. */
    @Test
    fun startsAtLauncherWithSplashLayout() {
        assertTrue(RuntimeEnvironment.getApplication() is TvApplication)
        val activity = Launcher.start()
        assertEquals(SplashActivity::class.java, activity.javaClass)
        // The splash layout is inflated when the ad image view is a FrescoView.
        assertTrue(activity.findViewById<View>(R.id.ad_image) is FrescoView)
        val tick = activity.findViewById<TextView>(R.id.second_tick)!!
        // the startup tasks finish and the oid arrives, so the countdown shows "N s"
        assertTrue(Launcher.runUntil(20_000) { tick.text.matches(Regex("\\d+ s")) })
    }
}
