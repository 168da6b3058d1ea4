package com.selrevik.video.tv.login

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.LoginActivity
import com.selrevik.video.tv.page.SettingsActivity
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.www.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import java.time.Duration

/** Clicks a header button of [from] and starts the screen it asks for. */
fun open(from: Activity, id: Int, screen: Class<*>): Activity {
    // Drains what was started earlier, so the search below sees only what this click starts.
    generateSequence { shadowOf(from).nextStartedActivity }.toList()
    from.findViewById<View>(id)!!.performClick()
    // first throws if the click started no intent for the given screen.
    val intent = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == screen.name }
    return Launcher.start(intent)
}

/**
 * Reads the login QR and requests its URL, as a phone's scan does, then waits for the login. The
 * bitmap is the code alone, so it is read as a pure barcode: finder-pattern detection misses about
 * one code in fifty at 256 px.
 */
fun scanLogin(login: LoginActivity) {
    val image = login.findViewById<ImageView>(R.id.qrcode_img)!!
    assertTrue(Launcher.runUntil(10_000) { image.drawable is BitmapDrawable })
    val bmp: Bitmap = (image.drawable as BitmapDrawable).bitmap
    // ARGB pixels row by row, with the row stride equal to the width: for 256 px, 65,536 ints.
    val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
    // PURE_BARCODE reads the bitmap as the whole code, with no search for finder patterns.
    val url = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))),
        mapOf(DecodeHintType.PURE_BARCODE to true)).text
    // The URL must point at the stub server and carry the code_id the poll asks about.
    assertTrue(url, url.startsWith(Launcher.server.baseUrl()) && "code_id=" in url)
    // Fetching the URL stands for the phone's scan; the app learns of it only on its next poll.
    URL(url).readText()
    assertTrue("login finishes", Launcher.runUntil(10_000) { login.isFinishing })
}

/** QR login from home's header, the user kept in session prefs; logout from settings' account page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class LoginTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    /** The session store outlives one test's application. */
    @After
    fun logOut() = SessionPrefs.setUserInfo(null)

    @Test
    fun scanOfHomeLoginQrSignsIn_logoutOnAccountPageClearsSession() {
        val home = Launcher.startHome()
        val login = open(home, R.id.cl_login, LoginActivity::class.java) as LoginActivity
        // Unscanned, the code is polled (every 2 s) without a login.
        Launcher.runUntil(2_500) { false }
        assertFalse(SessionPrefs.isLoggedIn())
        scanLogin(login)
        assertTrue(SessionPrefs.isLoggedIn())
        assertTrue(SessionPrefs.getUserInfo()!!.username.startsWith("viewer"))
        val loginText = home.findViewById<TextView>(R.id.tv_login)!!
        assertTrue(Launcher.runUntil(5_000) { "${loginText.text}" == home.getString(R.string.self) })

        val settings = open(home, R.id.cl_settings, SettingsActivity::class.java)
        settings.findViewById<BaseGridView>(R.id.history_navigation)!!.setSelectedPosition(2)
        val button = { settings.findViewById<TextView>(R.id.logout)!! }
        // runCatching covers the time before the account page is laid out, when findViewById
        // returns null and the !! throws. The labels are compared as literal text, not resources.
        assertTrue(Launcher.runUntil(5_000) { runCatching { "${button().text}" }.getOrNull() == "退出登录" })
        button().performClick()
        assertTrue(Launcher.runUntil(5_000) { !SessionPrefs.isLoggedIn() && "${button().text}" == "登录" })
        assertTrue(Launcher.runUntil(5_000) { "${loginText.text}" == home.getString(R.string.login) })
    }

    @Test
    fun leavingDuringPollAndReturning_newCodeSignsIn() {
        val home = Launcher.startHome()
        val login = open(home, R.id.cl_login, LoginActivity::class.java) as LoginActivity
        val image = login.findViewById<ImageView>(R.id.qrcode_img)!!
        assertTrue(Launcher.runUntil(10_000) { image.drawable is BitmapDrawable })
        // Kept to compare by identity: a new drawable object means a new code was drawn.
        val first = image.drawable
        // The user leaves as the next poll (2 s) goes out; its answer comes while the screen is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Away for 3 s, so the poll's answer arrives while the screen is paused.
        Launcher.away(login, 3_000)
        assertTrue("a new code on return", Launcher.runUntil(10_000) { image.drawable !== first })
        scanLogin(login)
        assertTrue(SessionPrefs.isLoggedIn())
    }
}
