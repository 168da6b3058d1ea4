package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.manager.f_2
import com.google.gson.internal.g_2
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.AlertDialogFragment
import com.selrevik.video.tv.page.fragment.CallbackRegistry
import com.selrevik.video.tv.page.fragment.DialogCallback
import com.selrevik.video.tv.www.R

/**
 * A listener cannot travel in an Intent, so it waits in CallbackRegistry under an int id, and only
 * that id is carried in the bundle.
 */
class AlertDialog : BaseActivity() {

    class AlertDialogBuilder {
        var title: String? = null
        var message: String? = null
        val confirmText = f_2.a.invoke().getString(R.string.confirm)
        var cancelText = f_2.a.invoke().getString(R.string.cancel)
        val autoDismiss = true

        fun show(context: Context, dialogClickListener: DialogCallback) {
            val intent = Intent(context, AlertDialog::class.java)
            val args = Bundle()
            // The key is the new Bundle's hash code. onCreate treats 0 as no callback.
            val key = args.hashCode()
            CallbackRegistry.callbacks[key] = dialogClickListener
            g_2.N(args, "callbackId", key)
            g_2.O(args, "title", title)
            g_2.O(args, "message", message)
            g_2.O(args, "confirmText", confirmText)
            g_2.O(args, "cancelText", cancelText)
            g_2.O(args, "centerText", null)
            // Booleans travel as 1/0 and are read back with == 1.
            g_2.N(args, "autoDismiss", if (autoDismiss) 1 else 0)
            intent.putExtra("bundle", args)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // A failed launch means onCreate never runs, so the registry entry is cleared here
                // instead of on ON_DESTROY.
                CallbackRegistry.callbacks[key] = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra("bundle")
        if (bundle == null) {
            finish()
            return
        }
        val callbackId = g_2.G(bundle, "callbackId", 0)
        // 0 is also the default for an absent extra, so it is treated as no registered callback.
        if (callbackId == 0) {
            finish()
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                // Releases the registry entry when this activity is destroyed, so the listener is
                // not held past the dialog.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    CallbackRegistry.callbacks[callbackId] = null
                    lifecycle.removeObserver(this)
                }
            }
        })

        var config = AlertDialogFragment.DialogConfig()
        config.callbackId = callbackId
        // A missing string keeps DialogConfig's default value.
        config.title = g_2.K(bundle, "title") ?: config.title
        config.message = g_2.K(bundle, "message") ?: config.message
        config.confirmText = g_2.K(bundle, "confirmText") ?: config.confirmText
        config.cancelText = g_2.K(bundle, "cancelText") ?: config.cancelText
        config.centerText = g_2.K(bundle, "centerText") ?: config.centerText
        config.autoDismiss = g_2.G(bundle, "autoDismiss", 0) == 1

        val f =
            AlertDialogFragment()
        f.arguments = Bundle().apply {
            g_2.N(this, "callbackId", config.callbackId)
            g_2.O(this, "title", config.title)
            g_2.O(this, "message", config.message)
            g_2.O(this, "confirmText", config.confirmText)
            g_2.O(this, "cancelText", config.cancelText)
            g_2.O(this, "centerText", config.centerText)
            g_2.N(this, "autoDismiss", if (config.autoDismiss) 1 else 0)
        }
        GuidedStepSupportFragment.addAsRoot(this, f, android.R.id.content)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the down event is checked. Other keys and actions fall through to the default
        // handling.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key is swallowed here
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
