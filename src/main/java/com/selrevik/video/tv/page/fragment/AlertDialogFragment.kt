/*
 * Shows a leanback guided-step dialog whose title, message and up to three button labels come from
 * its arguments or saved state. onCreate reads the settings before the base class builds the
 * actions, and onSaveInstanceState writes them back under the same keys. A click looks up a
 * callback by callbackId and reports which button was chosen. Depending on autoDismiss, the
 * confirm and cancel buttons also finish the hosting activity.
 */
package com.selrevik.video.tv.page.fragment

import android.content.Context
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import kotlin.properties.Delegates

class AlertDialogFragment : GuidedStepSupportFragment() {
    /**
     * Holds the same settings the fragment reads, with the confirm label defaulting to the confirm
     * string and autoDismiss on.
     */
    internal class DialogConfig {
        var callbackId: Int by Delegates.notNull()
        var title: String? = null
        var message: String? = null
        var confirmText: String? = AppConfig.getContext().getString(R.string.confirm)
        var cancelText: String? = null
        var centerText: String? = null
        var autoDismiss: Boolean = true
    }

    private var callbackId: Int by Delegates.notNull()
    private var title: String? = null
    private var message: String? = null
    private var confirmText: String? = AppConfig.getContext().getString(R.string.confirm)
    private var cancelText: String? = null
    private var centerText: String? = null

    private var autoDismiss = true


    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Buttons appear in the order confirm (id 1), center (id 3), cancel (id 2), and the
        // optional ones are added only when their text is set.
        var action = GuidedAction.Builder(context)
            .id(1)
            .title(confirmText)
            .build()
        actions.add(action)
        if (centerText != null) {
            action = GuidedAction.Builder(context)
                .id(3)
                .title(centerText)
                .build()
            actions.add(action)
        }
        if (cancelText != null) {
            action = GuidedAction.Builder(context)
                .id(2)
                .title(cancelText)
                .build()
            actions.add(action)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over arguments, so a recreated fragment keeps what
        // onSaveInstanceState stored.
        val bundle = savedInstanceState ?: arguments
        callbackId = bundle?.let { it.getInt("callbackId", 0) } ?: 0
        title = bundle?.let { it.getString("title") }
        message = bundle?.let { it.getString("message") }
        // The bundle must exist and hold confirmText, otherwise the !! throws and creation fails.
        confirmText = bundle?.let { it.getString("confirmText") }!!
        cancelText = bundle?.let { it.getString("cancelText") }
        centerText = bundle?.let { it.getString("centerText") }
        // Stored as an int, and a missing key gives 1, so dialogs dismiss by default.
        autoDismiss = bundle!!.getInt("autoDismiss", 1) == 1
        // The fields are filled before this call because the base onCreate builds the action list.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(title, message, "", null)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val callback = CallbackRegistry.callbacks[callbackId]
        if (callback != null) {
            // Id 1 reports onDismiss, id 2 onCancel and id 3 onConfirm, and only ids 1 and 2 may
            // finish the activity.
            when (action.id) {
                1L -> {
                    callback.onDismiss()
                    if (autoDismiss) {
                        requireActivity().finish()
                    }
                }

                2L -> {
                    callback.onCancel()
                    if (autoDismiss) {
                        requireActivity().finish()
                    }
                }

                3L -> callback.onConfirm()
            }
        } else {
            // With no callback registered for callbackId, the click is only logged.
            Log.w("AlertDialogFragment", "Had you registered click listener?")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("callbackId", callbackId)
        outState.putString("title", title)
        outState.putString("message", message)
        outState.putString("confirmText", confirmText)
        outState.putString("cancelText", cancelText)
        outState.putString("centerText", centerText)
        outState.putInt("autoDismiss", if (autoDismiss) 1 else 0)
    }
}
