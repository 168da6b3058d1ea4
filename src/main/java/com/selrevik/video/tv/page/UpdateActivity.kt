/*
 * Hosts the version-update screen. It takes the VersionInfo from the launch intent, or from saved
 * state after recreation, and passes it under the same "version" key to a VersionUpdateFragment
 * shown as the guided-step root over the content view. For a forced update, the activity installs
 * downloaded APKs itself and kills the process when back is pressed. Back key-down events are
 * consumed in onKeyDown. When the activity returns from the install-permission settings screen
 * with request 1002, it retries the install on Android O and later if permission was granted;
 * otherwise it shows a failure message.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.KeyEvent
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.VersionUpdateFragment
import com.selrevik.video.tv.utils.PackageManagerUtils
import com.selrevik.video.tv.widgets.showFailure
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.collectLatest

class UpdateActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other read, and written back by onSaveInstanceState so that
     * recreation restores the same value.
     */
    lateinit var versionInfo: VersionInfo

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("version", versionInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! means a missing "version" extra or saved value throws, so the activity cannot
        // start without one.
        versionInfo = if (savedInstanceState == null) {
            intent?.getParcelableExtra<VersionInfo>("version")!!
        } else {
            savedInstanceState.getParcelable<VersionInfo>("version")!!
        }

        val versionFragment = VersionUpdateFragment()
        versionFragment.arguments = Bundle().apply {
            putParcelable("version", versionInfo)
        }
        GuidedStepSupportFragment.addAsRoot(
            this, versionFragment, android.R.id.content
        )

        // Only a forced update installs by itself: the latest file the flow emits is handed to
        // the installer once the activity is resumed.
        if (versionInfo.isForceUpdate()) {
            lifecycleScope.launchWhenCreated {
                // collectLatest cancels the handling of an older file when a newer one is emitted,
                // so only the latest emission waits for resume. A null emission installs nothing.
                UpdateManager.updateApkLocalPath.collectLatest { file ->
                    whenResumed {
                        file?.apply {
                            PackageManagerUtils.installApk(this@UpdateActivity, absolutePath, true)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // For a forced update, leaving by back ends the whole process, after the default back
        // handling has run.
        super.onBackPressed()
        if (versionInfo.isForceUpdate()) {
            Process.killProcess(Process.myPid())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Returning true stops back key-down from reaching the default handling. Other
                    // keys, and any action other than down, fall through to super.
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the install-permission settings screen
        if (requestCode == 1002) {
            Log.w(logTag, "install setting activity result.")

            // canRequestPackageInstalls exists only from Android O, so on older versions this
            // result is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                packageManager.let {
                    if (it.canRequestPackageInstalls()) {
                        // Install is retried with whatever UpdateManager.updateApk holds; when it
                        // is null, nothing happens.
                        UpdateManager.updateApk?.apply {
                            PackageManagerUtils.installApk(this@UpdateActivity, absolutePath, true)
                        }
                    } else {
                        showFailure("没有赋予安装权限，更新失败")
                    }
                }
            }
        }
    }
}
