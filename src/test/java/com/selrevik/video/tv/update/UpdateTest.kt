package com.selrevik.video.tv.update

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.tv.Launcher
import com.selrevik.video.tv.page.UpdateActivity
import com.selrevik.video.tv.page.fragment.VersionUpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** J11: the server offers 2.0.7 (82 > 81); home opens the update screen, confirming downloads the apk. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class UpdateTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    @Test
    fun homeOpensTheOfferedUpdate_confirmDownloadsTheApk() {
        val splash = Launcher.start()
        var next: Intent? = null
        assertTrue(Launcher.runUntil(20_000) { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        val home = Launcher.start(next!!)
        var update: Intent? = null
        assertTrue(Launcher.runUntil(15_000) {
            generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.component?.className == UpdateActivity::class.java.name }?.also { update = it } != null
        })
        val version = update!!.getParcelableExtra<VersionInfo>("version")!!
        assertEquals(82, version.versionCode)
        val screen = Launcher.start(update!!) as FragmentActivity
        Launcher.runUntil(1_000) { false }
        val step = screen.supportFragmentManager.fragments.filterIsInstance<VersionUpdateFragment>().single()
        step.onGuidedActionClicked(step.actions[0])
        val apk = File(home.externalCacheDir ?: home.filesDir, "update-version/update-2.0.7.apk")
        assertTrue(Launcher.runUntil(15_000) { UpdateManager.updateApkLocalPath.value == apk && apk.length() > 0 })
    }
}
