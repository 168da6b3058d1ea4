package com.selrevik.video.tv.widgets

import android.app.AlertDialog
import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import com.selrevik.video.tv.widgets.focus.MyItemBridgeAdapter

/**
 * Shared click listener: action 0 dismisses the dialog of a [ConfirmDialog] when auto dismiss is on,
 * any other action handles an item of a [MyItemBridgeAdapter].
 */
class ClickActionListener(
    val action: Int,
    val owner: Any?,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Action 0 expects a ConfirmDialog owner and an AlertDialog target; any other
                // types throw ClassCastException.
                val dialog = owner as ConfirmDialog
                val alertDialog = target as AlertDialog
                if ((dialog.autoDismiss)) {
                    alertDialog.dismiss()
                }
            }
            else -> {
                val adapter = owner as MyItemBridgeAdapter
                val holder = target as ItemBridgeAdapter.ViewHolder
                // This throws IllegalStateException when the adapter has no item click listener.
                val listener = adapter.itemClickListener
                holder.viewHolder
                holder.item
                checkNotNull(listener)
            }
        }
    }
}
