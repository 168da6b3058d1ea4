package com.selrevik.video.tv.search

import android.view.View
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.PlayerActivity
import com.selrevik.video.tv.page.SearchActivity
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

/** The search screen as home's search button opens it, against catalog.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchTest {

    companion object {
        /**
         * Reading Launcher.server before any test makes it exist before the home screen loads.
         */
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    /** The setting store outlives one test's application: adult content starts off. */
    @Before
    fun adultOff() { SettingPrefs.prefs.remove("cat2_handle") }

    /**
     * Climbs to the nearest ancestor with a click listener; returns null when there is none up to
     * the root.
     */
    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v.parent as? View)?.let { clickable(it) }

    @Test
    fun typedKeysShowSuggestions_focusedSuggestionShowsResults_resultOpensDetail_adultHidden() {
        val home = Launcher.startHome()
        val homeRoot = home.window.decorView
        assertTrue(Launcher.runUntil(15_000) { "River Line" in Launcher.visibleTexts(homeRoot) })
        home.findViewById<View>(R.id.cl_search)!!.performClick()
        // The next intent home started is taken as the search screen; the cast fails if it is not.
        val search = Launcher.start(Launcher.next(home)) as SearchActivity
        val root = search.window.decorView
        // "Lantern Street" shows once the empty field's recommended words have loaded.
        assertTrue(Launcher.runUntil(10_000) { "Lantern Street" in Launcher.visibleTexts(root) })
        // Empty field: the recommended words, and a hint from the config's suggestions.
        assertTrue("${search.mSearchKeyTextView.hint}" in listOf("Glass Valley", "River Line", "Copper Coast"))
        // "STON" matches the actor Ada Stone; her shows are River Line and Paper Harbor.
        "STON".forEach { c -> Launcher.textViews(root, "$c").single().performClick() }
        assertEquals("STON", "${search.mSearchKeyTextView.text}")
        assertTrue(Launcher.runUntil(10_000) { "Ada Stone" in Launcher.visibleTexts(root) })
        Launcher.textViews(root, "Ada Stone").single().requestFocus()
        assertTrue(Launcher.runUntil(10_000) { "Paper Harbor" in Launcher.visibleTexts(root) })
        // The result's title takes no click itself, so its clickable ancestor opens the detail.
        clickable(Launcher.textViews(root, "Paper Harbor").single())!!.performClick()
        val detail = Launcher.next(search, 2_000)
        assertEquals(PlayerActivity::class.java.name, detail.component?.className)
        assertEquals("m2", detail.getStringExtra("show_id_code"))
        // Adult content is off: the late-night actor is suggested, her catId 2 show is not listed.
        repeat(4) { Launcher.textViews(root, "\u232B").single().performClick() }
        "HOLT".forEach { c -> Launcher.textViews(root, "$c").single().performClick() }
        assertTrue(Launcher.runUntil(10_000) { "Nia Holt" in Launcher.visibleTexts(root) })
        Launcher.textViews(root, "Nia Holt").single().requestFocus()
        // Paper Harbor, left from the last results, must go away: that shows the results changed
        // to Nia Holt's.
        assertTrue(Launcher.runUntil(10_000) { "Paper Harbor" !in Launcher.visibleTexts(root) })
        assertTrue("Midnight Radio" !in Launcher.visibleTexts(root))
    }
}
