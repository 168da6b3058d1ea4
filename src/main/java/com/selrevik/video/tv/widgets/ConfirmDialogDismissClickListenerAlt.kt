package com.selrevik.video.tv.widgets

import android.app.AlertDialog
import android.view.View

class ConfirmDialogDismissClickListenerAlt(
    @JvmField val confirmDialog: ConfirmDialog,
    @JvmField val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Dismisses only when autoDismiss is true (it was read as DEFAULT_ACTION, a name ConfirmDialog never had); otherwise the click leaves the dialog open.
        if (confirmDialog.autoDismiss) {
            alertDialog.dismiss()
        }
    }
}
