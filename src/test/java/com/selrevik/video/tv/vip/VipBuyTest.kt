/*
 * Runs the VIP purchase from home's header. The first press of the VIP button leads to login,
 * which scanLogin completes. A second press opens a dialog whose action 1 starts
 * VipBuyQrcodeActivity with a trade code. The test waits past one check round to show that an
 * unpaid code keeps the screen open and the header unchanged. It then marks the code paid on
 * StubServer and expects the screen to close and the header to show an expiry. logOut() clears the
 * session after the test.
 */
package com.selrevik.video.tv.vip

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.login.open
import com.selrevik.video.tv.login.scanLogin
import com.selrevik.video.tv.page.AlertDialog
import com.selrevik.video.tv.page.LoginActivity
import com.selrevik.video.tv.page.VipBuyQrcodeActivity
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.www.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Buying VIP from home's header: login gate, trade QR, polling until the billing marks the code paid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class VipBuyTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    @After
    fun logOut() = SessionPrefs.setUserInfo(null)

    @Test
    fun vipNeedsLogin_confirmShowsTradeQr_onlyPaidCodeEndsItAndRefetchedRoleShowsExpiry() {
        val home = Launcher.startHome()
        // Logged out, the VIP button opens the login screen.
        scanLogin(open(home, R.id.cl_vip, LoginActivity::class.java) as LoginActivity)
        val vipText = home.findViewById<TextView>(R.id.tv_vip)!!
        // Logged in but not yet paid, the header still shows the buy title.
        assertEquals(home.getString(R.string.scan_qrcode_to_buy_title), "${vipText.text}")

        val dialog = open(home, R.id.cl_vip, AlertDialog::class.java) as FragmentActivity
        // The result is not asserted; single() on the next line fails if the guided step never
        // attached.
        Launcher.runUntil(5_000) { dialog.supportFragmentManager.fragments.any { it is GuidedStepSupportFragment } }
        val step = dialog.supportFragmentManager.fragments.filterIsInstance<GuidedStepSupportFragment>().single()
        step.onGuidedActionClicked(step.findActionById(1)!!)

        val qr = Launcher.next(home, VipBuyQrcodeActivity::class.java, 10_000)
        val buy = Launcher.start(qr)
        // Unpaid, a check round (every 5 s) leaves the screen open and grants nothing.
        Launcher.runUntil(6_000) { false }
        assertFalse(buy.isFinishing)
        assertEquals(home.getString(R.string.scan_qrcode_to_buy_title), "${vipText.text}")

        // The code comes from the QR intent's key_code extra, and the assertion requires
        // markTradePaid to report success for it.
        assertTrue(StubServer.markTradePaid(qr.getStringExtra("key_code")))
        assertTrue(Launcher.runUntil(8_000) { buy.isFinishing })
        // A header starting with the vip_expired text shows that the role was fetched again after
        // payment.
        assertTrue(Launcher.runUntil(5_000) { "${vipText.text}".startsWith(home.getString(R.string.vip_expired)) })
    }
}
