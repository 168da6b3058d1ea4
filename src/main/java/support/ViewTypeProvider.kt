package support

import row.RowBindListener

/**
 * Row settings of a list, chosen from the first item of each row; the defaults are those of
 * BaseHorizontalRowPresenter, for lists without rows.
 */
interface ViewTypeProvider {
    fun focusScrollStrategyFor(rowItem: Any): Int = 1

    fun itemSpacingFor(rowItem: Any): Int = 24

    fun fadingEdgeLengthFor(rowItem: Any): Int = 0

    fun rowBindListener(): RowBindListener? = null
}
