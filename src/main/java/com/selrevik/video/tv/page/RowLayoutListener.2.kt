package com.selrevik.video.tv.page

import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import callback.Callback
import com.selrevik.video.tv.widgets.glm.BaseGridView
import com.selrevik.video.tv.widgets.glm.VerticalGridView

class RowLayoutListener(
    private val holderProvider: () -> RowPresenter.ViewHolder?,
    private val position: Int,
    private val gridView: VerticalGridView,
    private val fragment: MovieFragment,
    private val selectFlag: Boolean,
    private val callback: Callback<Boolean, Void>?
) : BaseGridView.OnLayoutCompletedListener {
    /**
     * Fires once: the listener unregisters itself on either branch so later layouts never retry.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
        val holder = holderProvider()
        val itemView = holder?.view
        val listRowView = (itemView as? ListRowView)
        // The row's inner grid must already have laid out the target position before focus can be
        // moved into it.
        val itemViewAtFirst = listRowView?.gridView?.layoutManager?.findViewByPosition(position)
        if (itemViewAtFirst == null) {
            gridView.removeOnLayoutCompletedListener(this)
            // Reports failure to the caller when the row or its item at the position is not laid
            // out.
            callback?.invoke(false)
        } else {
            gridView.removeOnLayoutCompletedListener(this)
            fragment.requestRowFocus(holderProvider, position, selectFlag, callback)
        }
    }
}
