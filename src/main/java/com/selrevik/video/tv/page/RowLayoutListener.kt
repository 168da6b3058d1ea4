/*
 * Focuses an item in a leanback row once the app's grid reports a finished layout, and reports the
 * outcome through an optional callback. On its first layout-completed event the listener resolves
 * the row holder through the provider. It then walks from the ListRowView to its grid, layout
 * manager and the item view at the position. It unregisters itself on every path, found or not.
 * The direct path focuses the view itself and may ask the fragment to scroll the row; the fragment
 * path only checks that the view exists, then delegates.
 */
package com.selrevik.video.tv.page

import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import callback.Callback
import com.selrevik.video.tv.widgets.glm.BaseGridView
import com.selrevik.video.tv.widgets.glm.VerticalGridView

/**
 * One-shot listener: after the next layout it tries to focus the item at the given position in the
 * row's grid. Registered on the app's grid (the leanback row grid of this version reports no
 * completed layouts); the second constructor hands the focus request back to the fragment.
 */
class RowLayoutListener private constructor(
    private val rowHolderProvider: () -> RowPresenter.ViewHolder?,
    private val position: Int,
    private val gridView: BaseGridView,
    private val scrollToSelected: Boolean,
    private val fragment: MovieFragment,
    private val callback: Callback?,
    private val viaFragment: Boolean,
) : BaseGridView.OnLayoutCompletedListener {

    /**
     * Direct constructor: the listener focuses the item itself and, when scrollToSelected is set,
     * scrolls the row through the fragment.
     */
    constructor(
        rowHolderProvider: () -> RowPresenter.ViewHolder?,
        position: Int,
        gridView: BaseGridView,
        scrollToSelected: Boolean,
        fragment: MovieFragment,
        callback: Callback?
    ) : this(rowHolderProvider, position, gridView, scrollToSelected, fragment, callback, false)

    /**
     * Fragment constructor: takes only a VerticalGridView and passes selectFlag on as
     * scrollToSelected to requestRowFocus.
     */
    constructor(
        holderProvider: () -> RowPresenter.ViewHolder?,
        position: Int,
        gridView: VerticalGridView,
        fragment: MovieFragment,
        selectFlag: Boolean,
        callback: Callback?
    ) : this(holderProvider, position, gridView, selectFlag, fragment, callback, true)

    override fun onLayoutCompleted(state: RecyclerView.State) {
        if (viaFragment) {
            onLayoutCompletedViaFragment()
            return
        }
        // The provider is invoked at layout time, so the holder current at that moment is used.
        val rowView = rowHolderProvider()?.view as? ListRowView
        // update records whether each link of the chain resolved; the first null stops the descent
        // and leads to the failure branch below.
        var update = rowView != null
        if (update) {
            val rowGridView = rowView!!.gridView
            update = rowGridView != null
            if (update) {
                val layoutManager = rowGridView!!.layoutManager
                update = layoutManager != null
                if (update) {
                    // findViewByPosition returns null for a position that is not laid out, such as
                    // one scrolled off screen, and that counts as failure.
                    val view = layoutManager!!.findViewByPosition(position)
                    update = view != null
                    if (update) {
                        // The listener is removed before focusing, so no later layout, including
                        // one the focus or scroll may cause, runs it again.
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
        // A missing link anywhere from holder to item view unregisters the listener and reports
        // false, so a failed attempt is never retried.
        if (!update) {
            gridView.removeOnLayoutCompletedListener(this)
            callback?.onResult(false)
        }
    }

    private fun onLayoutCompletedViaFragment() {
        val holder = rowHolderProvider()
        val itemView = holder?.view
        val listRowView = (itemView as? ListRowView)
        // This path only checks that the item view exists; focusing and scrolling are left to
        // requestRowFocus, which gets the provider rather than the resolved holder.
        val itemViewAtFirst = listRowView?.gridView?.layoutManager?.findViewByPosition(position)
        if (itemViewAtFirst == null) {
            gridView.removeOnLayoutCompletedListener(this)
            callback?.onResult(false)
        } else {
            gridView.removeOnLayoutCompletedListener(this)
            fragment.requestRowFocus(rowHolderProvider, position, scrollToSelected, callback)
        }
    }
}
