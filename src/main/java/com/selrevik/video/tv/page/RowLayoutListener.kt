package com.selrevik.video.tv.page

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import callback.Callback

/**
 * One-shot listener: after the next layout it tries to focus the item at the given position in the
 * row's grid.
 */
class RowLayoutListener(
    private val rowHolderProvider: () -> RowPresenter.ViewHolder?,
    private val position: Int,
    private val gridView: HorizontalGridView,
    private val scrollToSelected: Boolean,
    private val fragment: MovieFragment,
    private val callback: Callback<Boolean, Void>?
) : BaseGridView.OnLayoutCompletedListener {
    /**
     * Any missing link (no row view, grid, layout manager or laid-out item view) makes the result
     * false.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
        val rowView = rowHolderProvider()?.view as? ListRowView
        var update = rowView != null
        if (update) {
            val rowGridView = rowView!!.gridView
            update = rowGridView != null
            if (update) {
                val layoutManager = rowGridView!!.layoutManager
                update = layoutManager != null
                if (update) {
                    val view = layoutManager!!.findViewByPosition(position)
                    update = view != null
                    if (update) {
                        // Removed before focusing so that a layout triggered by focus or scrolling
                        // does not run this again.
                        gridView.removeOnLayoutCompletedListener(this)
                        view!!.requestFocus()
                        if (scrollToSelected) {
                            val holder = rowHolderProvider()
                            fragment.scrollRowToPosition(holder, position)
                        }
                        callback?.onResult(true)
                    }
                }
            }
        }
        // The listener is removed on failure too, so it never retries on a later layout.
        if (!update) {
            gridView.removeOnLayoutCompletedListener(this)
            callback?.onResult(false)
        }
    }
}
