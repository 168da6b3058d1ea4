package com.selrevik.video.tv.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.MainActivity
import com.selrevik.video.tv.page.PlayerActivity
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.AdultSettingManager
import com.selrevik.video.tv.www.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home screen (MainActivity) as the launcher and splash open it, against catalog.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    /** The setting store and the server outlive one test's application, so the adult switch and refusals are put back. */
    @After
    fun adultOff() {
        // Requests refused in one test would otherwise fail every later test, because the server
        // outlives the application.
        Launcher.server.refused.clear()
        SettingPrefs.prefs.remove("cat2_handle")
        // The live value is reset as well as the stored key, so the next home screen does not
        // start from this test's switch.
        AdultSettingManager.adultValue.value = -1
    }

    /**
     * Tab titles in display order; a tab without text comes out as "null".
     */
    private fun tabs(home: MainActivity): List<String> =
        home.findViewById<TabLayout>(R.id.tab_layout)!!.let { t -> (0 until t.tabCount).map { "${t.getTabAt(it)!!.text}" } }

    /** Drains what the screen started; the pending notice may be among it. */
    private fun started(home: MainActivity): List<Intent> =
        generateSequence { shadowOf(home).nextStartedActivity }.toList()

    @Test
    fun homeShowsVisibleChannelTabsAndRows_showClickOpensDetail_adultChannelOnlyWhenAllowed() {
        val home = Launcher.startHome()
        val root = home.window.decorView
        assertTrue(Launcher.runUntil(15_000) { "River Line" in Launcher.visibleTexts(root) })
        // Late Night (catId 2) is left out while adult content is off.
        assertEquals(listOf("Featured", "Movies", "Series"), tabs(home))
        // Featured's first block "Popular" holds s1 and m1.
        val texts = Launcher.visibleTexts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Popular", "Glass Valley", "River Line")))

        // The title text view takes no click itself, so the walk climbs to the nearest ancestor
        // with a listener. If none is found, card ends null and the !! below throws.
        var card: View? = Launcher.textViews(root, "River Line").last()
        while (card != null && !card.hasOnClickListeners()) card = card.parent as? View
        card!!.performClick()
        val detail = started(home).single { it.component?.className == PlayerActivity::class.java.name }
        assertEquals("m1", detail.getStringExtra("show_id_code"))

        // Turned on as the settings screen does, the adult channel gets its tab.
        runBlocking { AdultSettingManager.saveAdultSetting(true) }
        // The wait's result is ignored; the next assertEquals gives the readable failure if the
        // tab never comes.
        Launcher.runUntil(5_000) { tabs(home).size == 4 }
        assertEquals(listOf("Featured", "Movies", "Series", "Late Night"), tabs(home))
    }

    @Test
    fun rowsThatFailedToLoadShowRetry_retryLoadsThem() {
        // Refusing the index request makes the rows fail to load, which brings up a retry button.
        Launcher.server.refused += "index/tv/TV/1.0"
        val home = Launcher.startHome()
        val root = home.window.decorView
        val retry = { Launcher.textViews(root, home.getString(R.string.retry)).firstOrNull { it.isShown } }
        assertTrue(Launcher.runUntil(15_000) { retry() != null })
        // Cleared before the click, so the retry's own request gets an answer.
        Launcher.server.refused.clear()
        retry()!!.performClick()
        assertTrue(Launcher.runUntil(10_000) { "River Line" in Launcher.visibleTexts(root) })
    }

    @Test
    fun backTwiceWithin600msGoesToHomeLauncher_singleBackOnlyHints() {
        val home = Launcher.startHome()
        // Drains earlier intents first, so only what this one back press started is checked for
        // ACTION_MAIN with CATEGORY_HOME.
        val wentHome = {
            started(home)
            home.onBackPressedDispatcher.onBackPressed()
            started(home).any { it.action == Intent.ACTION_MAIN && it.hasCategory(Intent.CATEGORY_HOME) }
        }
        // A first press only hints and stays on the screen.
        assertFalse(wentHome())
        // The toast has its own layout, so its text is read from tv_msg rather than from the toast
        // itself.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_msg)!!
        assertEquals(home.getString(R.string.double_click_to_back), "${toast.text}")
        // A press 700 ms later is a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // After the 700 ms gap this press counts as a first press again; the next press comes with
        // no clock advance, inside 600 ms, and leaves.
        assertFalse(wentHome())
        assertTrue(wentHome())
    }
}
