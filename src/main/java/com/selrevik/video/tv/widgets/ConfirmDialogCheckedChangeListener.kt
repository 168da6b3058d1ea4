/*
 * Holds a ConfirmDialog reference and receives CompoundButton checked-state changes, but its
 * callback does nothing.
 */
package com.selrevik.video.tv.widgets

import android.widget.CompoundButton

class ConfirmDialogCheckedChangeListener(
    @JvmField val confirmDialog: ConfirmDialog
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The checked state is not used.
    }
}
