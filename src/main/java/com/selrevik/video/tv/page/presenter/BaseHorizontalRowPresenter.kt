/*
 * Configures leanback horizontal list rows. All row grids created by one presenter instance share
 * a single recycled view pool. Each grid gets the configured focus scroll strategy, item spacing,
 * optional fading edges, the shared presenter selector and small-zoom focus highlighting in place
 * of the default list select effect. The public fields are read in initializeRowViewHolder, so
 * they must be set before rows are initialized. An optional RowBindListener is told about each
 * bind and unbind.
 */
package com.selrevik.video.tv.page.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import util.px
import row.RowBindListener

class BaseHorizontalRowPresenter : ListRowPresenter {
    /**
     * Taken from the first row created; every later row adopts it, so item views can be reused
     * across rows.
     */
    private var sharedPool: RecyclerView.RecycledViewPool? = null

    var presenterSelector: PresenterSelector? = null
    /**
     * Fading edges are turned on only when this value is positive, and each edge offset is half of
     * it, e.g. 40 gives 20.
     */
    var fadingEdgeLength = 0
    private var bindListener: RowBindListener? = null
    var focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ITEM
    var itemSpacing = 24

    constructor() : super()

    /**
     * zoomFactor is ignored, and super gets ZOOM_FACTOR_NONE; focus zoom is instead configured in
     * initializeRowViewHolder.
     */
    constructor(zoomFactor: Int) : super(FocusHighlight.ZOOM_FACTOR_NONE)

    override fun isUsingDefaultListSelectEffect() = false
    override fun isUsingOutlineClipping(context: Context?) = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val rowViewHolder = super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder
        if (sharedPool == null) {
            sharedPool = rowViewHolder.gridView.recycledViewPool
        } else {
            rowViewHolder.gridView.setRecycledViewPool(sharedPool)
        }
        return rowViewHolder
    }

    @SuppressLint("RestrictedApi")
    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        val rowViewHolder = holder as ListRowPresenter.ViewHolder
        rowViewHolder.gridView.setFocusScrollStrategy(focusScrollStrategy)
        rowViewHolder.gridView.setItemSpacing(itemSpacing.px)
        if (fadingEdgeLength > 0) {
            rowViewHolder.gridView.setFadingLeftEdge(true)
            rowViewHolder.gridView.setFadingLeftEdgeOffset((0.5f * fadingEdgeLength).toInt())
            rowViewHolder.gridView.setFadingRightEdge(true)
            rowViewHolder.gridView.setFadingRightEdgeOffset((0.5f * fadingEdgeLength).toInt())
        }
        // The items of every row are presented through this one shared selector.
        rowViewHolder.bridgeAdapter.setPresenter(presenterSelector)
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            rowViewHolder.bridgeAdapter,
            FocusHighlight.ZOOM_FACTOR_SMALL,
            false
        )
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, any: Any) {
        val rowViewHolder = holder as ListRowPresenter.ViewHolder
        val sharedPool = rowViewHolder.gridView.recycledViewPool
        // The shared pool is detached while super binds the row and reattached afterwards, so that
        // bind runs without the pool that other rows use.
        rowViewHolder.gridView.setRecycledViewPool(null)
        super.onBindRowViewHolder(holder, any)
        rowViewHolder.gridView.setRecycledViewPool(sharedPool)
        // The bound item is cast to ListRow, so this presenter expects only ListRow items.
        bindListener?.onRowBound(holder, any as ListRow)
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        // The listener hears of the unbind before super tears the row down.
        bindListener?.onRowUnbound(holder)
        super.onUnbindRowViewHolder(holder)
    }

    fun setBindListener(listener: RowBindListener?) {
        bindListener = listener
    }
}
