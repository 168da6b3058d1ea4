package com.selrevik.video.tv.widgets

import android.app.AlertDialog
import android.view.View

class ConfirmDialogDismissClickListener(
    @JvmField val confirmDialog: ConfirmDialog,
    @JvmField val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Dismisses only when autoDismiss is true; otherwise the click leaves the dialog open.
        if (confirmDialog.autoDismiss) {
            alertDialog.dismiss()
        }
    }
}
