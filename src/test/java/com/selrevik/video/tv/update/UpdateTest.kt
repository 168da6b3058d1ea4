/*
 * Follows the update flow from home with Robolectric. Home starts UpdateActivity with the offered
 * VersionInfo, the test confirms the fragment's first action, and then it waits for UpdateManager
 * to publish the downloaded apk. Home then asks for the install permission with request code 1002.
 * The shadow package manager is given install permission and an activity that views APK content
 * URIs. After RESULT_OK is delivered, the installer intent is expected with request code 1001.
 */
package com.selrevik.video.tv.update

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import androidx.core.content.FileProvider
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

/**
 * The server offers 2.0.7 (82 > 81); home opens the update screen, confirming downloads the apk,
 * home asks for the install permission, and once granted starts the installer with the apk's URI.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class UpdateTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { Launcher.server }
    }

    @Test
    fun homeOpensTheOfferedUpdate_confirmDownloadsTheApk() {
        val home = Launcher.startHome()
        val update = Launcher.next(home, UpdateActivity::class.java)
        val version = update.getParcelableExtra<VersionInfo>("version")!!
        assertEquals(82, version.versionCode)
        val screen = Launcher.start(update) as FragmentActivity
        Launcher.runUntil(1_000) { false }
        val step = screen.supportFragmentManager.fragments.filterIsInstance<VersionUpdateFragment>().single()
        step.onGuidedActionClicked(step.actions[0])
        // The apk goes to the external cache dir, or filesDir when there is none, under
        // update-version/ with the version name in the file name.
        val apk = File(home.externalCacheDir ?: home.filesDir, "update-version/update-2.0.7.apk")
        // Both the published path and a non-empty file are required, so a path set before any
        // bytes arrive does not pass.
        assertTrue(Launcher.runUntil(15_000) { UpdateManager.updateApkLocalPath.value == apk && apk.length() > 0 })

        var permission: Intent? = null
        assertTrue(Launcher.runUntil(5_000) {
            // Each round drains the started-for-result intents until one has code 1002; the others
            // are discarded.
            generateSequence { shadowOf(home).nextStartedActivityForResult }
                .firstOrNull { it.requestCode == 1002 }?.also { permission = it.intent } != null
        })
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission!!.action)
        // The user grants the permission; the device's package installer takes the apk.
        val uri = FileProvider.getUriForFile(home, home.packageName, apk)
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        shadowOf(home.packageManager).apply {
            setCanRequestPackageInstalls(true)
            addActivityIfNotPresent(installer)
            // Registers a handler for content URIs of the APK type so the VIEW intent resolves to
            // the installer.
            addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
                addDataScheme("content"); addDataType("application/vnd.android.package-archive")
            })
        }
        // The permission request's own intent is answered with RESULT_OK and no data.
        shadowOf(home).receiveResult(permission, Activity.RESULT_OK, null)
        val install = generateSequence { shadowOf(home).nextStartedActivityForResult }.first { it.requestCode == 1001 }.intent
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals(uri, install.data)
    }
}
