/*
 * Starts the splash screen under Robolectric against the test server and follows its two outcomes.
 * In the first test an oid is saved, the start-ad countdown shows 5 s, the server counts an ad
 * display and MainActivity starts next. In the second the identity path is refused, so the splash
 * starts AlertDialog with the identity error, and confirming it finishes both screens. reset()
 * empties the refused set after each test so the refusal does not carry over.
 */
package com.selrevik.video.tv.splash

import android.view.View
import android.widget.TextView
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.AlertDialog
import com.selrevik.video.tv.page.MainActivity
import com.selrevik.video.tv.vm.GlobalConfigManager
import com.selrevik.video.tv.www.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SplashTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            Launcher.server
        }
    }

    @After
    fun reset() {
        Launcher.server.refused.clear()
    }

    @Test
    fun savesTheOidShowsTheStartAdCountdownThenStartsHome() {
        val splash = Launcher.start()
        val tick = splash.findViewById<TextView>(R.id.second_tick)!!
        // The catalogue has a START ad: the countdown starts from 5 and the display is reported.
        assertTrue(Launcher.runUntil(30_000) { tick.text.toString() == "5 s" })
        assertTrue(GlobalConfigManager.getOid().isNotEmpty())
        assertTrue(Launcher.runUntil(5_000) { Launcher.server.counter("ad.display.1") > 0 })
        // peekNextStartedActivity looks without consuming, so the next line can still take the
        // same intent and check its class.
        assertTrue(Launcher.runUntil(15_000) { shadowOf(splash).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutAnOidTheErrorDialogShowsAndConfirmingClosesTheSplash() {
        // Only this path is refused; the server answers every other request as usual.
        Launcher.server.refused += "user/identity/init/TV/1.0"
        val splash = Launcher.start()
        assertTrue(Launcher.runUntil(30_000) { shadowOf(splash).peekNextStartedActivity() != null })
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(AlertDialog::class.java.name, intent.component!!.className)
        val dialog = Launcher.start(intent)
        val message = splash.getString(R.string.identity_verify_error)
        assertTrue(Launcher.runUntil(5_000) { message in Launcher.visibleTexts(dialog.window.decorView) })

        val confirm = Launcher.textViews(dialog.window.decorView, splash.getString(R.string.confirm)).first()
        var clickable: View = confirm
        // The confirm text view may not take clicks, so the walk climbs to the first clickable
        // ancestor.
        while (!clickable.isClickable) clickable = clickable.parent as View
        clickable.performClick()
        assertTrue(Launcher.runUntil(5_000) { splash.isFinishing && dialog.isFinishing })
    }
}
