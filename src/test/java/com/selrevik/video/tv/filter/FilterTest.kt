package com.selrevik.video.tv.filter

import android.view.View
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.Cat2SettingsActivity
import com.selrevik.video.tv.page.FilterActivity
import com.selrevik.video.tv.page.PlayerActivity
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.www.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The filter screen as home's filter button opens it, against catalog.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class FilterTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    /** The setting store outlives one test's application: the adult choice starts undecided. */
    @Before
    fun undecided() { SettingPrefs.prefs.remove("cat2_handle") }

    private fun clickable(root: View, text: String): View {
        // Takes the last TextView showing the text in view order; throws NoSuchElementException
        // when none shows it.
        var card: View? = Launcher.textViews(root, text).last()
        // Climbs from the text, itself included, to the first view with a click listener.
        while (card != null && !card.hasOnClickListeners()) card = card.parent as? View
        // Throws when neither the text nor any ancestor is clickable.
        return card!!
    }

    @Test
    fun filterFromHome_optionChangesResults_resultOpensDetail() {
        val home = Launcher.startHome()
        val homeRoot = home.window.decorView
        // Home has loaded its content once this show's title is visible.
        assertTrue(Launcher.runUntil(15_000) { "River Line" in Launcher.visibleTexts(homeRoot) })
        home.findViewById<View>(R.id.cl_filter)!!.performClick()
        // Waits for the activity home starts on the click and launches it.
        val filter = Launcher.start(Launcher.next(home)) as FilterActivity
        val root = filter.window.decorView
        // The first channel (Movies) with every option "all": its three shows, one row.
        assertTrue(Launcher.runUntil(15_000) { "Night Orchard" in Launcher.visibleTexts(root) })
        // Labels of the filter options, visible next to the results.
        assertTrue(Launcher.visibleTexts(root).containsAll(listOf("Series", "Newest", "North", "Action", "English")))
        // Type Drama leaves only Paper Harbor.
        clickable(root, "Drama").performClick()
        assertTrue(Launcher.runUntil(15_000) { Launcher.visibleTexts(root).let { "Night Orchard" !in it && "Paper Harbor" in it } })
        clickable(root, "Paper Harbor").performClick()
        val detail = Launcher.next(filter, 2_000)
        assertEquals(PlayerActivity::class.java.name, detail.component?.className)
        // The detail intent carries the clicked show's id under show_id_code, the extra LinkOpener
        // sets.
        assertEquals("m2", detail.getStringExtra("show_id_code"))
        // The adult channel carries a notice: while the setting is undecided, its settings open.
        clickable(root, "Late Night").performClick()
        // With cat2_handle cleared in the @Before method, clicking the adult channel opens its
        // settings, not results.
        assertEquals(Cat2SettingsActivity::class.java.name, Launcher.next(filter, 2_000).component?.className)
    }
}
