/*
 * Handles clicks on the filter screen's rows. Clicking a channel hands off to FilterActivity.
 * Clicking a different type, language, year range, sort or region resets the view model, drops
 * every row after the first six, records the clicked item's position in selectedChannelIndex and
 * stores the new value. Clicking a show cell opens that show. After any click, the clicked row's
 * adapter is told that all its items changed, so they redraw.
 */
package com.selrevik.video.tv.page

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterSort
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.vm.FilterViewModel
import com.tencent.mars.xlog.Log
import links.LinkOpener

class FilterItemClickListener(
        private val activity: FilterActivity
) : BaseOnItemViewClickedListener<Any> {

    override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Any
    ) {
        with(activity) {
            when (item) {
                is Channel -> {
                    FilterActivity.onChannelSelected(activity, item)
                }
                is FilterShowType -> {
                    // 如果切换了不同的类型, 需要重新获取节目.
                    if (item != viewModel.channelType?.type) {
                        // Rows 0 to 5 are kept; with ten rows, removeItems(6, 4) drops rows 6 to
                        // 9.
                        viewModel.reset()
                        rowAdapter.removeItems(6, rowAdapter.size() - 6)
                        // indexOf gives -1 when the item is missing or the channel has no list, so
                        // the index becomes 0; a match at position 2 becomes 3.
                        selectedChannelIndex = (viewModel.showTypesByChannel[item.channelId]
                                ?.indexOf(item) ?: -1) + 1
                        // Keeps the current channel and swaps in only the type; a null
                        // channelType yields a key with a null channel.
                        viewModel.channelType =
                                FilterViewModel.ChannelTypeKey(viewModel.channelType?.channel, item)
                    }
                }
                is FilterLang -> {
                    // Equal values leave the list and model untouched, so clicking the current
                    // filter again causes no reload.
                    if (item != viewModel.lang) {
                        viewModel.reset()
                        rowAdapter.removeItems(6, rowAdapter.size() - 6)
                        selectedChannelIndex = viewModel.langs.indexOf(item) + 1
                        viewModel.lang = item
                    }
                }
                is FilterYearRange -> {
                    if (item != viewModel.yearRange) {
                        viewModel.reset()
                        rowAdapter.removeItems(6, rowAdapter.size() - 6)
                        selectedChannelIndex = viewModel.yearRanges.indexOf(item) + 1
                        viewModel.yearRange = item
                    }
                }
                is FilterSort -> {
                    if (item != viewModel.sort) {
                        viewModel.reset()
                        rowAdapter.removeItems(6, rowAdapter.size() - 6)
                        // Unlike the other filters, sort is stored without the +1 shift, so the
                        // first sort gives 0 and a missing one gives -1.
                        selectedChannelIndex = viewModel.sorts.indexOf(item)
                        viewModel.sort = item
                    }
                }
                is FilterRegion -> {
                    if (item != viewModel.region) {
                        viewModel.reset()
                        rowAdapter.removeItems(6, rowAdapter.size() - 6)
                        selectedChannelIndex = viewModel.regions.indexOf(item) + 1
                        viewModel.region = item
                    }
                }
                is RecommendBlockItemCell -> {
                    // Open the selected show
                    item.show?.let {
                        // Only reached when the cell has a show; the filter page is passed as the
                        // source page.
                        LinkOpener.open(
                                context = activity,
                                show = it.showIdCode,
                                page = Page(PageType.FILTER)
                        )
                    }
                }
                else -> Log.i(logTag, "unHandle item : $item")
            }

            (rowViewHolder.row as ListRow).let {
                // Runs for every item type, unhandled ones included; the cast assumes the clicked
                // row is a ListRow and throws otherwise.
                it.adapter.notifyItemRangeChanged(0, it.adapter.size())
            }
        }
    }
}
