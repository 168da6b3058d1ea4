package com.selrevik.video.tv.widgets

import android.app.AlertDialog
import android.view.View

class ConfirmDialogDismissClickListener(
    @JvmField val confirmDialog: ConfirmDialog,
    @JvmField val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Dismisses only when DEFAULT_ACTION is true; otherwise the click leaves the dialog open.
        if (confirmDialog.DEFAULT_ACTION) {
            alertDialog.dismiss()
        }
    }
}
