/*
 * Declares main-thread hooks for a dialog's confirm, dismiss and cancel outcomes.
 */
package com.selrevik.video.tv.page.fragment

import androidx.annotation.MainThread

interface DialogCallback {
    @MainThread
    fun onConfirm()

    @MainThread
    fun onDismiss()

    @MainThread
    fun onCancel()
}
