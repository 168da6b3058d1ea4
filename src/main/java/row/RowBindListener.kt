package row

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.RowPresenter

/**
 * Told when a row presenter binds a list row to a row view and when it lets it go.
 */
interface RowBindListener {
    fun onRowBound(holder: RowPresenter.ViewHolder, listItem: ListRow)

    /**
     * No row is passed here; anything needed at unbind must be kept from onRowBound.
     */
    fun onRowUnbound(holder: RowPresenter.ViewHolder)
}
