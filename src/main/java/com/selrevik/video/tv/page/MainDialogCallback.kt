/*
 * Ignores confirm and cancel; on dismiss, runs the given callback in MainActivity's lifecycle
 * scope.
 */
package com.selrevik.video.tv.page

import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.page.fragment.DialogCallback

class MainDialogCallback(val activity: MainActivity, val callback: () -> Unit) : DialogCallback {
    @MainThread
    override fun onConfirm() {
        // ignore
    }

    @MainThread
    override fun onCancel() {
        // ignore
    }

    override fun onDismiss() {
        // Waits until the activity is at least CREATED; if the activity is destroyed first, the
        // call is cancelled.
        activity.lifecycleScope.launchWhenCreated {
            callback()
        }
    }
}
