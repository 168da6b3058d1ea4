package com.selrevik.video.tv.notice

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.NoticeActivity
import com.selrevik.video.tv.page.fragment.NoticeFragment
import com.selrevik.video.tv.vm.GlobalConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home opens the pending notice; "open link" opens its jumpUri and closes the notice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class NoticeTest {

    /**
     * Reading Launcher.server before any test makes it exist before home fetches the config.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    /** The config is fetched once per process and earlier home screens took its notices: catalog.json's are put back. */
    @Before
    fun pending() {
        // Cleared first, so each test sees exactly these two notices whatever earlier screens
        // took.
        GlobalConfigManager.notices.run {
            clear()
            add(Notice(2, 1, null, "New episodes of Glass Valley every week."))
            add(Notice(1, 2, Launcher.server.baseUrl() + "files/notice-1.html", "Welcome to the test catalogue."))
        }
    }

    private fun open(intent: Intent, content: String): NoticeFragment {
        val screen = Launcher.start(intent) as FragmentActivity
        assertTrue(Launcher.runUntil(3_000) { content in Launcher.visibleTexts(screen.window.decorView) })
        // Exactly one NoticeFragment must be attached, or single throws.
        return screen.supportFragmentManager.fragments.filterIsInstance<NoticeFragment>().single()
    }

    /** Started intents are app-wide (home's update screen is among them): the link views only. */
    private fun views(f: NoticeFragment) =
        generateSequence { shadowOf(f.requireActivity()).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.toList()

    @Test
    fun homeOpensTheNotice_openLinkViewsItsJumpUri() {
        val home = Launcher.startHome()
        // Launcher.next gives the intent home started for the notice screen; it is started by open
        // below.
        val notice = Launcher.next(home, NoticeActivity::class.java)
        // The lowest displayIndex comes first: it has no link, so its only action confirms.
        val first = open(notice, "New episodes of Glass Valley every week.")
        // A notice without a link gets the confirm action only.
        assertEquals(1, first.actions.size)
        first.onGuidedActionClicked(first.actions[0])
        assertTrue(first.requireActivity().isFinishing)
        assertTrue(views(first).isEmpty())

        // The next pending one (shown on the next return home) opens its link.
        val linked = Intent(notice).putExtra("notice", GlobalConfigManager.instance.notices.first())
        val second = open(linked, "Welcome to the test catalogue.")
        second.onGuidedActionClicked(second.actions[0])
        // Only ACTION_VIEW intents are compared, so other screens started app-wide do not count.
        assertEquals(listOf(Launcher.server.baseUrl() + "files/notice-1.html"), views(second).map { it.dataString })
        assertTrue(second.requireActivity().isFinishing)
    }
}
