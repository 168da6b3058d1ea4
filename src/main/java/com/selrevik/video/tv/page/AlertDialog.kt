/*
 * Shows a confirm and cancel dialog as its own activity, hosting a guided-step fragment. The
 * Builder cannot put the listener into the Intent, so it stores it in CallbackRegistry under an
 * integer key and passes only that key in the extras. onCreate reads the extras back, copies them
 * into a DialogConfig and then into the fragment's arguments, and adds the fragment as the root
 * step. When the activity is destroyed, the registry entry is cleared so the listener is not kept
 * after the dialog ends.
 */
package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.AlertDialogFragment
import com.selrevik.video.tv.page.fragment.CallbackRegistry
import com.selrevik.video.tv.page.fragment.DialogCallback
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.www.R

class AlertDialog : BaseActivity() {

    /**
     * Only title, message and cancelText can be changed, because the confirm text and auto-dismiss
     * are fixed values.
     */
    class Builder {
        var title: String? = null
        var message: String? = null
        val confirmText = AppConfig.getContext().getString(R.string.confirm)
        var cancelText = AppConfig.getContext().getString(R.string.cancel)
        val autoDismiss = true

        fun show(context: Context, dialogClickListener: DialogCallback) {
            val intent = Intent(context, AlertDialog::class.java)
            val args = Bundle()
            // The key is the hash code of the new Bundle. The fragment and onCreate use this key
            // to find the listener in the registry.
            val key = args.hashCode()
            CallbackRegistry.callbacks[key] = dialogClickListener
            args.putInt("callbackId", key)
            args.putString("title", title)
            args.putString("message", message)
            args.putString("confirmText", confirmText)
            args.putString("cancelText", cancelText)
            // Centre text is always sent as null, so the dialog gets the config's own default.
            args.putString("centerText", null)
            args.putInt("autoDismiss", if (autoDismiss) 1 else 0)
            intent.putExtra("bundle", args)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // If the activity cannot be started, the registry entry is removed so the listener
                // is not left behind.
                CallbackRegistry.callbacks[key] = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra("bundle")
        // Without the extras bundle, there is nothing to show and the activity closes at once.
        if (bundle == null) {
            finish()
            return
        }
        val callbackId = bundle.getInt("callbackId", 0)
        // A key of 0 is what getInt returns when the key is absent. Such a dialog could not reach
        // its listener, so it closes.
        if (callbackId == 0) {
            finish()
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                // The entry is cleared on destroy, including finishes after a button press. The
                // observer then removes itself.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    CallbackRegistry.callbacks[callbackId] = null
                    lifecycle.removeObserver(this)
                }
            }
        })

        var config = AlertDialogFragment.DialogConfig()
        config.callbackId = callbackId
        // Each missing string falls back to the default already held by DialogConfig.
        config.title = bundle.getString("title") ?: config.title
        config.message = bundle.getString("message") ?: config.message
        config.confirmText = bundle.getString("confirmText") ?: config.confirmText
        config.cancelText = bundle.getString("cancelText") ?: config.cancelText
        config.centerText = bundle.getString("centerText") ?: config.centerText
        // Auto-dismiss travels as 1 or 0, and any other value reads as false.
        config.autoDismiss = bundle.getInt("autoDismiss", 0) == 1

        val fragment =
            AlertDialogFragment()
        fragment.arguments = Bundle().apply {
            this.putInt("callbackId", config.callbackId)
            this.putString("title", config.title)
            this.putString("message", config.message)
            this.putString("confirmText", config.confirmText)
            this.putString("cancelText", config.cancelText)
            this.putString("centerText", config.centerText)
            this.putInt("autoDismiss", if (config.autoDismiss) 1 else 0)
        }
        // The fragment is placed into the activity's content view as the root guided step.
        GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On key down, back is consumed and never reaches the default handling. Every other key
        // goes to super.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key is swallowed here
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
