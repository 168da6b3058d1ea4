package com.selrevik.video.tv.player

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.AdVideoSource
import com.selrevik.video.tv.page.EpisodeIntroductionActivity
import com.selrevik.video.tv.page.LoginActivity
import com.selrevik.video.tv.page.MovieFragment
import com.selrevik.video.tv.page.PlayerActivity
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.WatchHistory
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import com.selrevik.video.tv.www.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.coroutines.runBlocking
import links.LinkOpener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/** The detail page and playback, and a series' episode introduction, against catalog.json (m1 free, m2 VIP-only). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PlayerTest {

    companion object {
        /**
         * Reading Launcher.server before any test makes it exist before the first show is opened.
         */
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    /** The session, the record store and the player manager outlive one test's application. */
    @After
    fun logout() {
        SessionPrefs.setUserInfo(null)
        WatchHistory.prefs.clear()
        // Releasing the player manager stops a video from one test from playing into the next.
        GSYVideoManager.releaseAllVideos()
    }

    /** Opens a show as a home click does, through LinkOpener, and waits for its episodes. */
    private fun openShow(show: String): PlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        // LinkOpener starts the screen from the application, so the intent is read from the
        // application's shadow.
        LinkOpener.open(app, show, Page(PageType.HOME_RECOMMEND))
        val activity = Launcher.start(shadowOf(app).nextStartedActivity) as PlayerActivity
        // The page is returned only once its episodes are loaded; this waits up to 20 s.
        assertTrue(Launcher.runUntil(20_000) { !fragment(activity).currentPlayer.mediaItems.isNullOrEmpty() })
        return activity
    }

    /**
     * The movie fragment is found by its "movie" tag; a page without it throws on the cast.
     */
    private fun fragment(a: PlayerActivity) = a.supportFragmentManager.findFragmentByTag("movie") as MovieFragment

    /** What a phone's scan of the login QR and the app's poll do. */
    private fun login() {
        // The request stands for the phone's scan of the QR with code_id "player".
        URL("${Launcher.server.baseUrl()}qrlogin?code_id=player&code_device_code=player").readText()
        // The entity the poll would get back is saved directly, so the session is logged in
        // without a login screen.
        SessionPrefs.save(runBlocking { HistoryApiHolder.api.checkQrLogin("player") }.entity)
    }

    @Test
    fun detailListsEpisodes_historyAndPreRollLoggedOut_favouriteKeptOnServer_vipShowLocked() {
        val m1 = openShow("m1")
        val root = m1.window.decorView
        assertTrue(Launcher.runUntil(10_000) { Launcher.visibleTexts(root).containsAll(listOf("River Line", "Part 1", "Part 2")) })
        val items = fragment(m1).currentPlayer.mediaItems!!
        // No role: the PLAY ad comes first; m1 is free, so its play is not locked.
        assertTrue(items.first() is AdVideoSource)
        assertFalse(items.last().locked)
        assertTrue("m1" in WatchHistory.getHistory().map { it.showIdCode })
        // Logged out, the favourite button leads to the login.
        root.findViewById<View>(R.id.tv_favourite)!!.performClick()
        // nextStartedActivity is the very next intent, so the login must be the first screen the
        // click started.
        assertEquals(LoginActivity::class.java.name, shadowOf(m1).nextStartedActivity.component!!.className)

        // Left before logging in, so the next page reads the new session.
        Launcher.leave(m1)
        login()
        val second = openShow("m1")
        val favourite = second.window.decorView.findViewById<View>(R.id.tv_favourite)!!
        // A fresh login has no favourites yet.
        assertFalse(favourite.isActivated)
        favourite.performClick()
        // The page is held for 3 s so the favourite's create request finishes before leaving.
        Launcher.runUntil(3_000) { false } // the create request
        Launcher.leave(second)
        // A new page asks the server: the show is a favourite now.
        val third = openShow("m1")
        assertTrue(Launcher.runUntil(10_000) { third.window.decorView.findViewById<View>(R.id.tv_favourite)!!.isActivated })
        Launcher.leave(third)

        // m2 is VIP-only: without a role the user gets the locked preview.
        val m2 = fragment(openShow("m2"))
        assertTrue(m2.currentPlayer.mediaItems!!.last().locked)
        assertTrue(m2.getPlayerViewModel().playEntityHolder.value!!.unauthorizedPlays!!.isNotEmpty())
    }

    @Test
    fun episodePlaysAfterAd_progressResumedLoggedOut_recordReachesServerLoggedIn() {
        // After the PLAY ad, episode 1 plays: its position grows.
        val episodePosition = { a: PlayerActivity -> fragment(a).currentPlayer.takeIf { it.getCurrentItem() !is AdVideoSource }?.currentPositionWhenPlaying ?: 0 }
        val first = openShow("m1")
        assertTrue(Launcher.runUntil(20_000) { episodePosition(first) > 2_000 })
        // The stub episode is 60 s long, given in milliseconds.
        assertEquals(60_000L, fragment(first).currentPlayer.duration)
        Launcher.leave(first)
        // The position saved on leaving is what the reopened page resumes from.
        val saved = WatchHistory.getRecord("m1")!!.position
        // Reopened, the show goes on from there (after the ad).
        val again = openShow("m1")
        assertTrue(Launcher.runUntil(20_000) { episodePosition(again) > 0 })
        // The resumed position must be at most 2 s past the saved one: saved 2,400 allows 2,400 to
        // 4,400.
        assertTrue("${episodePosition(again)} resumes $saved", episodePosition(again) - saved in 0..2_000)
        Launcher.leave(again)

        // Logged in, leaving sends the played seconds: History's list on the server holds the show.
        login()
        val third = openShow("m1")
        assertTrue(Launcher.runUntil(20_000) { episodePosition(third) > 1_000 })
        Launcher.leave(third)
        // History's list on the server must now include m1; a null list fails at the !!.
        assertTrue(runBlocking { HistoryApiHolder.api.fetchHistory("") }.list!!.any { it.showIdCode == "m1" })
    }

    /** Paused by OK in fullscreen, a long press on the picture and its release leave the speed as it was. */
    @Test
    fun fullscreenPausedByOk_longPressAndReleaseKeepSpeed() {
        val page = openShow("m1")
        val movie = fragment(page)
        assertTrue(Launcher.runUntil(20_000) { movie.currentPlayer.getCurrentItem() !is AdVideoSource && movie.currentPlayer.currentPositionWhenPlaying > 1_000 })
        page.window.decorView.findViewById<View>(R.id.tv_full_screen)!!.performClick()
        // Fullscreen gets half a second to take over before the key arrives.
        Launcher.runUntil(500) { false }
        // A down and an up make one OK press, which pauses playback.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) page.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER))
        val player = movie.currentPlayer
        val surface = player.findViewById<View>(R.id.surface_container)!!
        // A touch at (400, 200) on the surface; the down time is 0 and the event time is now.
        val touch = { action: Int -> surface.dispatchTouchEvent(MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, 400f, 200f, 0)) }
        touch(MotionEvent.ACTION_DOWN)
        // Holding 1 s between down and up makes it a long press.
        Launcher.runUntil(1_000) { false }
        touch(MotionEvent.ACTION_UP)
        assertEquals(1f, player.speed)
    }

    @Test
    fun moreIntroductionOpensEpisodeIntroductionOfTheSeries() {
        val series = openShow("s1")
        series.window.decorView.findViewById<View>(R.id.tv_more_introduction)!!.performClick()
        val intent: Intent = shadowOf(series).nextStartedActivity
        assertEquals(EpisodeIntroductionActivity::class.java.name, intent.component!!.className)
        val intro = Launcher.start(intent)
        assertTrue(Launcher.runUntil(5_000) {
            Launcher.visibleTexts(intro.window.decorView).containsAll(listOf("Glass Valley", "A town where every window remembers."))
        })
        // Its one action, Back, closes the page.
        var back: View? = Launcher.textViews(intro.window.decorView, intro.getString(R.string.back)).firstOrNull()
        // The Back text takes no click itself, so the walk climbs to the nearest ancestor with a
        // listener.
        while (back != null && !back.hasOnClickListeners()) back = back.parent as? View
        back!!.performClick()
        assertTrue(Launcher.runUntil(3_000) { intro.isFinishing })
    }
}
