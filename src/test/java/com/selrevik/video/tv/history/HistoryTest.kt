/*
 * Seeds one watch record straight into the local store, starts home, opens history through its
 * header button and waits for the record's title. The test then clicks the card and expects a
 * PlayerActivity intent carrying the record's show id. It then switches the navigation to its
 * second entry and expects the login button there to start LoginActivity. The @After removes the
 * record so other tests start without it.
 */
package com.selrevik.video.tv.history

import android.view.View
import androidx.leanback.widget.BaseGridView
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.login.open
import com.selrevik.video.tv.page.HistoryActivity
import com.selrevik.video.tv.page.LoginActivity
import com.selrevik.video.tv.page.PlayerActivity
import com.selrevik.video.tv.pref.WatchHistory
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

/** History and favourites from home's header while logged out (local watch history). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HistoryTest {

    companion object {
        /**
         * Touching the server starts the stub once and sets api.base.url before any app code in
         * this class runs.
         */
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    /** The record store outlives one test's application. */
    @After
    fun clean() = WatchHistory.prefs.remove("key_show_id_m1")

    @Test
    fun localHistoryListsWatchedShow_okOpensDetail_favouritesOfferLogin() {
        // What the player keeps for a show watched while logged out.
        WatchHistory.prefs.putString("key_show_id_m1", """{"showIdCode":"m1","showTitle":"River Line","clientHistoryTs":1}""")
        val home = Launcher.startHome()
        val history = open(home, R.id.cl_history, HistoryActivity::class.java)
        val root = history.window.decorView
        assertTrue(Launcher.runUntil(10_000) { "River Line" in Launcher.visibleTexts(root) })

        // OK on the card opens the show's detail.
        root.findViewById<View>(R.id.small_root)!!.performClick()
        // Drains every started intent; single fails unless exactly one of them is for
        // PlayerActivity.
        val detail = generateSequence { shadowOf(history).nextStartedActivity }.single { it.component?.className == PlayerActivity::class.java.name }
        assertEquals("m1", detail.getStringExtra("show_id_code"))

        history.findViewById<BaseGridView>(R.id.history_navigation)!!.setSelectedPosition(1)
        val login = { history.findViewById<View>(R.id.btn_login) }
        // isShown also needs every ancestor to be visible, which the visibility check alone does
        // not cover.
        assertTrue(Launcher.runUntil(5_000) { login()?.visibility == View.VISIBLE && login()?.isShown == true })
        login()!!.performClick()
        // any, because the click may start other screens besides login.
        assertTrue(generateSequence { shadowOf(history).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name })
    }
}
