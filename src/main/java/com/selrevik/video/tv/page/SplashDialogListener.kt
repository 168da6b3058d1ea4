/*
 * SplashActivity's dialog callback: confirm and cancel do nothing, and any dismissal ends the app.
 */
package com.selrevik.video.tv.page

import android.os.Process
import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.page.fragment.DialogCallback

class SplashDialogListener(
    val activity: SplashActivity,
) : DialogCallback {
    @MainThread
    override fun onConfirm() {
    }

    @MainThread
    override fun onCancel() {
    }

    /**
     * Waits for at least the CREATED state, finishes the activity, and then kills the whole
     * process.
     */
    override fun onDismiss() {
        activity.lifecycleScope.launchWhenCreated {
            activity.finish()
            Process.killProcess(Process.myPid())
        }
    }
}
