/*
 * Drives the settings screen from home under Robolectric. It checks which rows are visible, then
 * sets the adult-content password through Cat2PasswordActivity and checks a wrong and a right
 * entry against the stored hash. Last it submits feedback and counts the requests the test server
 * saw. password() opens the password screen from a row, fills its guided-step actions and
 * confirms. reset() runs after each test and clears the refused server paths, the stored handle
 * and password and the adult flag, so a later test starts with no password and the flag at -1.
 */
package com.selrevik.video.tv.settings

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.Cat2PasswordActivity
import com.selrevik.video.tv.page.SettingsActivity
import com.selrevik.video.tv.page.fragment.Cat2PasswordFragment
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.utils.StoragePaths
import com.selrevik.video.tv.vm.AdultSettingManager
import com.selrevik.video.tv.www.R
import okio.ByteString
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
import java.io.File
import java.util.zip.ZipFile

/** Settings rows, the adult password and feedback, opened from the home header. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SettingsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    @After
    fun reset() {
        Launcher.server.refused.clear()
        SettingPrefs.prefs.remove("cat2_handle")
        SettingPrefs.prefs.remove("cat2_password")
        AdultSettingManager.adultValue.value = -1
    }

    /**
     * Climbs the parent chain to the first clickable view, since a row's text view usually takes
     * no clicks itself. The cast fails once a parent is not a View, so a text with no clickable
     * ancestor throws rather than giving null.
     */
    private fun clickable(v: View): View { var c = v; while (!c.isClickable) c = c.parent as View; return c }

    /**
     * Only visible matches count, so a hidden copy of the same text is skipped; the result is null
     * when none is visible.
     */
    private fun find(v: View, text: String): View? = Launcher.textViews(v, text).firstOrNull { it.visibility == View.VISIBLE }

    private fun password(from: Activity, row: View, vararg typed: String): Cat2PasswordFragment {
        clickable(row).performClick()
        val intent = Launcher.next(from, 5_000)
        assertEquals(Cat2PasswordActivity::class.java.name, intent.component!!.className)
        val screen = Launcher.start(intent) as FragmentActivity
        // A condition that never holds makes runUntil just let 1,000 ms pass, so the fragment has
        // attached before it is looked up.
        Launcher.runUntil(1_000) { false }
        val step = screen.supportFragmentManager.fragments.filterIsInstance<Cat2PasswordFragment>().single()
        // Typed strings go into actions by position as descriptions: the first into id 1 and the
        // second into id 2. Action 3 is the one clicked to submit.
        typed.forEachIndexed { i, p -> step.findActionById(i + 1L)!!.description = p }
        step.onGuidedActionClicked(step.findActionById(3)!!)
        return step
    }

    @Test
    fun settingsShowsAdultAndPlayerRows_adultRowSetsThePasswordTwice_feedbackUploadsLogsThenCreates() {
        val home = Launcher.startHome()
        clickable(home.findViewById<View>(R.id.cl_settings)!!).performClick()
        // Home may start other activities first, so started intents are drained until the settings
        // one; first() throws if it never appears.
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == SettingsActivity::class.java.name }
        val settings = Launcher.start(intent)
        val root = settings.window.decorView
        val night = settings.getString(R.string.night_settings)
        assertTrue(Launcher.runUntil(5_000) { find(root, night) != null })
        val texts = Launcher.visibleTexts(root)
        // The visible texts serve as the failure message, so a failure shows what was on screen.
        assertTrue(texts.toString(), settings.getString(R.string.player_settings) in texts)
        assertFalse(texts.toString(), settings.getString(R.string.host_settings) in texts)

        // No password yet: the row asks for a new one twice (fresh, the category is not on).
        val setup = password(settings, find(root, night)!!, "2468", "2468")
        // The three actions are exactly ids 1, 2 and 3: the two entries and the submit action the
        // helper found.
        assertEquals(3, setup.actions.size)
        // The store holds the lowercase hex MD5 of the password, not its text.
        assertEquals(ByteString.encodeUtf8("2468").md5().hex(), SettingPrefs.getCat2Password())
        // Setting the first password leaves the category off: the flag becomes 0, not 1.
        assertTrue(Launcher.runUntil(5_000) { AdultSettingManager.adultValue.value == 0 })
        // With a password the row checks the entered one against the hash, then turns it on.
        password(settings, find(root, night)!!, "1357")
        // A wrong entry, 1357 against the hash of 2468, changes nothing, and the flag is checked
        // at once without waiting.
        assertEquals(0, AdultSettingManager.adultValue.value)
        password(settings, find(root, night)!!, "2468")
        // Both the in-memory flag and the stored handle must reach 1.
        assertTrue(Launcher.runUntil(5_000) { AdultSettingManager.adultValue.value == 1 && SettingPrefs.getCat2Handle() == 1 })

        // Feedback: the newest logs go up as a zip, then the feedback names the uploaded file.
        clickable(find(root, settings.getString(R.string.submit_feedback))!!).requestFocus()
        // The button is clicked only once it is shown, after focus has moved to its row.
        assertTrue(Launcher.runUntil(5_000) { settings.findViewById<View>(R.id.submit_feedback)?.isShown == true })
        settings.findViewById<View>(R.id.submit_feedback)!!.performClick()
        assertTrue(Launcher.runUntil(15_000) { Launcher.server.counter("feedback") > 0 })
        // One feedback sends exactly one log upload.
        assertEquals(1, Launcher.server.counter("log.upload"))
        // The uploaded zip holds the logs, not the zip an earlier build left in the log folder.
        val names = ZipFile(File(StoragePaths.xlogDir, "logsZip.zip")).use { z -> z.entries().toList().map { it.name } }
        assertTrue(names.toString(), names.isNotEmpty() && "logsZip.zip" !in names)
    }
}
