package support

import androidx.leanback.widget.BaseGridView
import row.RowBindListener

/**
 * Row settings of a list, chosen from the first item of each row; the defaults are those of
 * BaseHorizontalRowPresenter, for lists without rows.
 */
interface ViewTypeProvider {
    fun focusScrollStrategyFor(rowItem: Any): Int = BaseGridView.FOCUS_SCROLL_ITEM

    fun itemSpacingFor(rowItem: Any): Int = 24

    /**
     * A length of 0 means no fading edge.
     */
    fun fadingEdgeLengthFor(rowItem: Any): Int = 0

    /**
     * null means rows get no bind or unbind callbacks.
     */
    fun rowBindListener(): RowBindListener? = null
}
