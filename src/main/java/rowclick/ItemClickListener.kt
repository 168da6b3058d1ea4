package rowclick

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.selrevik.video.bean.parcel.IShow
import com.selrevik.video.tv.page.presenter.row.TypeZeroListRowPresenter
import links.LinkOpener

/**
 * A show clicked in a plain list row opens its detail, reported under the row presenter's page.
 */
class ItemClickListener(private val presenter: TypeZeroListRowPresenter) : BaseOnItemViewClickedListener<Any> {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        // Items that are not IShow, or have no series, are ignored.
        val series = (item as? IShow)?.series() ?: return
        // A holder without a view passes a null context, which LinkOpener only logs.
        LinkOpener.open(itemViewHolder?.view?.context, series.showIdCode, presenter.page)
    }
}
