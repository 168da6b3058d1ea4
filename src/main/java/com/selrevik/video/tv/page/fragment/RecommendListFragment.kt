/*
 * Shows one home channel's recommendation blocks as a paged TV list and reacts to clicks on them.
 * The channel comes from saved state or the arguments in onCreate. createPagingFlow asks the view
 * model for that channel's data, and mapPagingData turns each block into a title row or a content
 * row drawn by the shared presenter selector. Clicks on shows open a link carrying a statistics
 * Page that records where the click came from, while filter types and channels open
 * FilterActivity. The view model's refresh flow sets the height of the placeholder header.
 * Scrolling and pageIndex changes decide whether MainActivity shows its header, based on whether
 * adapter position 0 is fully visible.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.IShow
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.statistics.StatisticsPage
import com.selrevik.video.tv.databinding.FragmentRecommendListBinding
import com.selrevik.video.tv.page.FilterActivity
import com.selrevik.video.tv.page.MainActivity
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.base.FSRefreshListSimpleFragment
import com.selrevik.video.tv.page.header.RecommendPlaceHolderHeader
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.selector.BizBeanPresenterSelector
import com.selrevik.video.tv.utils.vm
import com.selrevik.video.tv.vm.RecommendViewModel
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import links.LinkOpener
import kotlin.NoWhenBranchMatchedException

class RecommendListFragment :
    FSRefreshListSimpleFragment<RecommendBlockItem, BizBeanPresenterSelector, FragmentRecommendListBinding, RecommendViewModel>(
        R.layout.fragment_recommend_list,
        { view -> FragmentRecommendListBinding.bind(view) },
        ::vm
    ), StatisticsPage,
    BasePresenter.ItemClickedListener {

    // Set by createHeaderAdapter and resized by the refresh-flow collector in onViewCreated; stays
    // null until the base class asks for the header adapter.
    private var placeholderHeader: RecommendPlaceHolderHeader? = null

    companion object {
        private const val INITIAL_INDEX = 0

        /**
         * A page of the home pager for the channel; the channel travels in the arguments.
         */
        fun getInstance(position: Int, channel: Channel): RecommendListFragment =
            RecommendListFragment().apply {
                // The "bundleKeyTabCode" key is also read in onCreate and written in
                // onSaveInstanceState, so all three must keep the same key.
                arguments = bundleOf("bundleKeyTabCode" to channel, "position" to position)
            }
    }

    // Assigned in onCreate, so reading it earlier (for example through homeChannelCheck) throws.
    private lateinit var channel: Channel

    override fun getPageParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        // Statistics tag this page with its channel id and a fixed page name.
        params["home_src_channel"] = channel.channelId.toString()
        params["page"] = "HOME_RECOMMEND"

        return params
    }

    override fun createHeaderAdapter(): LoadStateAdapter<*> {
        // Keeps a reference so the refresh flow can change the header's height later.
        return RecommendPlaceHolderHeader(RecommendFocusListener(this))
            .also { placeholderHeader = it }
    }

    override fun presenterSelector(): BizBeanPresenterSelector {
        return BizBeanPresenterSelector(requireActivity(), this)
    }

    // Type 4 rows become a bare HeaderItem built from the block title, which may be null; every
    // other type becomes a ListRow whose cells share selector.
    override fun mapPagingData(pagingData: PagingData<RecommendBlockItem>): PagingData<Any> =
        pagingData.map { item ->
            // type 4 是标题行，其余都是内容行
            if (item.type == 4) {
                // The title may be null, so the header can have no text.
                HeaderItem(item.title?.title)
            } else {
                // Each addAll inserts at index 0, so every later group goes in front of the
                // earlier ones. The row ends up as channels, then filter conditions, then banners,
                // then cells. For example, cells [a,b] and banners [x] give [x,a,b]. Null or empty
                // lists add nothing.
                ListRow(ArrayObjectAdapter(selector).apply {
                    item.cells?.takeIf { it.isNotEmpty() }?.let { addAll(0, it) }
                    item.banners?.takeIf { it.isNotEmpty() }?.let { addAll(0, it) }
                    item.filterConditions?.takeIf { it.isNotEmpty() }?.let { addAll(0, it) }
                    item.channels?.takeIf { it.isNotEmpty() }?.let { addAll(0, it) }
                })
            }
        }

    // Looked up in the hosting activity on every read; null when the fragment is detached or the
    // activity has no such view.
    val tabLayout: TabLayout?
        get() = activity?.findViewById(R.id.tab_layout)

    override fun onItemClicked(holder: BaseViewHolder, item: Any) {
        val activity = activity ?: return

        if (item is IShow) {
            // An IShow without a series is ignored, so nothing opens.
            val series = item.series() ?: return
            val page = if (item is Banner) {
                // Channel 0 gets the HOME_RECOMMEND types and every other channel gets the
                // HOME_OTHER types; banners record id, seq and title, while cells record block id,
                // block title and row.
                if (channel.channelId == 0) {
                    Page(PageType.HOME_RECOMMEND_BANNER, bundleOf()).apply {
                        attachment!!.putString("home_src_id", item.id.toString())
                        attachment!!.putString("home_src_seq", item.seq.toString())
                        attachment!!.putString("home_src_title", item.title)
                        attachment!!.putString("home_src_channel", channel.channelId.toString())
                    }
                } else {
                    Page(PageType.HOME_OTHER_BANNER, bundleOf()).apply {
                        attachment!!.putString("home_src_id", item.id.toString())
                        attachment!!.putString("home_src_seq", item.seq.toString())
                        attachment!!.putString("home_src_title", item.title)
                        attachment!!.putString("home_src_channel", channel.channelId.toString())
                    }
                }
            } else if (item is RecommendBlockItemCell) {
                if (channel.channelId == 0) {
                    Page(PageType.HOME_RECOMMEND, bundleOf()).apply {
                        attachment!!.putString("home_src_block_id", item.blockId.toString())
                        attachment!!.putString("home_src_block_title", item.blockTitle.orEmpty())
                        attachment!!.putString("home_src_row", item.rowId.toString())
                        attachment!!.putString("home_src_channel", channel.channelId.toString())
                    }
                } else {
                    Page(PageType.HOME_OTHER, bundleOf()).apply {
                        attachment!!.putString("home_src_block_id", item.blockId.toString())
                        attachment!!.putString("home_src_block_title", item.blockTitle.orEmpty())
                        attachment!!.putString("home_src_row", item.rowId.toString())
                        attachment!!.putString("home_src_channel", channel.channelId.toString())
                    }
                }
            } else {
                // An IShow that is neither a Banner nor a RecommendBlockItemCell throws instead of
                // opening without a source page.
                throw NoWhenBranchMatchedException()
            }
            LinkOpener.open(activity, series.showIdCode, page)
        } else if (item is FilterShowType) {
            FilterActivity.start(
                activity,
                item.channelId,
                item.showTypeId
            )
        } else if (item is Channel) {
            // A channel opens the filter screen with -1 as the show type id.
            FilterActivity.start(activity, item.channelId, -1)
        } else {
            // Any other clicked type is only logged.
            Log.w(pageTag, "unhandled click.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        channel = if (savedInstanceState != null) {
            // Saved state takes priority over the arguments; if neither holds a channel, the !!
            // throws.
            savedInstanceState.getParcelable<Channel>("bundleKeyTabCode")!!
        } else {
            arguments?.getParcelable<Channel>("bundleKeyTabCode")!!
        }
        // The hash code tells apart log lines from several instances of this fragment.
        pageTag = "RecommendListFragment@${hashCode()}@${channel.channelName}"
    }

    override fun isChecked(): Boolean {
        // If a row below the third is selected, selection moves back to row 2. Otherwise focus
        // goes to the selected tab's view inside the tab strip (child 0 of the TabLayout), using
        // tab 0 when none is selected. Either way the method reports true.
        if (binding.recyclerView.selectedPosition > 2) {
            binding.recyclerView.selectedPosition = 2
        } else {
            val position = tabLayout?.selectedTabPosition?.coerceAtLeast(0) ?: 0
            tabLayout?.run {
                tabCount.let {
                    (getChildAt(0) as? ViewGroup)?.getChildAt(position)?.requestFocus()
                }
            }
        }
        return true
    }

    // True only for channels other than 0; the lazy value is computed on first read, after
    // onCreate has set the channel.
    override val isEnabled: Boolean get() = homeChannelCheck.value

    /**
     * 当前页面处于用户可见状态
     */
    override fun isTracked(): Boolean {
        // Counts as visible only while resumed and while the view model's current channel equals
        // this fragment's channel.
        return isPageResumed && viewModel.channelState.getValue() == channel
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("bundleKeyTabCode", channel)
    }

    /**
     * A channel other than 0 skips the load in setupRecyclerView; its load starts the first time
     * the page is shown (only the shown page of the pager is resumed).
     */
    private var dataLoadStarted = false

    override fun onResume() {
        super.onResume()
        // For enabled channels, the load runs once per created view, on the first resume after
        // onViewCreated.
        if (isEnabled && !dataLoadStarted) {
            dataLoadStarted = true
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared for each new view so that a recreated view loads its data again.
        dataLoadStarted = false
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops a pending update when a newer height arrives; only adapter
            // position 0, the header, is told to rebind.
            viewModel.refreshFlow.collectLatest {
                placeholderHeader?.height = it
                adapter.notifyItemRangeChanged(0, 1)
            }
        }

        // Removed again in onBindingDestroy so the listener does not outlive the binding.
        binding.recyclerView.addOnScrollListener(headerScrollListener)
        this@RecommendListFragment.viewLifecycleOwner.lifecycleScope.launch {
            // The pageIndex collection runs only while the view is resumed and restarts on each
            // resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    var initialIndex = INITIAL_INDEX
                    viewModel.pageIndex.collectLatest {
                        // Only a pageIndex equal to this channel's id updates the header, so other
                        // pages' fragments ignore the change.
                        if (it == channel.channelId) {
                            // 获取第一个item的ViewHolder
                            binding.recyclerView.findViewHolderForAdapterPosition(initialIndex)?.let { firstItem ->
                                // 判断item是否完全可见
                                val isFullyVisible =
                                    firstItem.itemView.left >= 0 && firstItem.itemView.right <= binding.recyclerView.width &&
                                            firstItem.itemView.top >= 0 && firstItem.itemView.bottom <= binding.recyclerView.height

                                // Fully visible means all four edges of the item lie inside the
                                // list's bounds; a partly clipped item counts as not visible.
                                Log.d(pageTag, "item fully visible : $isFullyVisible")
                                (activity as? MainActivity)?.setHeaderVisible(isFullyVisible)
                            } ?: run {
                                (activity as? MainActivity)?.setHeaderVisible(false)
                                // With no view holder at position 0 (not laid out or scrolled
                                // away), the header is hidden.
                                Log.d(pageTag, "first item not found.")
                            }
                        }
                    }
                }
            }
        }
    }

    // Reporting is a no-op for this page.
    override fun report() = Unit

    override fun onBindingDestroy(binding: FragmentRecommendListBinding) {
        super.onBindingDestroy(binding)
        // Pairs with the addOnScrollListener call in onViewCreated.
        binding.recyclerView.removeOnScrollListener(headerScrollListener)
    }

    // Lazy because channel is not yet set when the field is initialised.
    private val homeChannelCheck = lazy { channel.channelId != 0 }

    private val headerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)


            // Only the page whose channel is current in the view model drives MainActivity's
            // header, so off-screen pages scrolling cannot toggle it.
            if (viewModel.channelState.getValue() == channel) {
                val show = binding.recyclerView.isItemFullyVisible(0)
                (activity as? MainActivity)?.setHeaderVisible(show)
            }
        }
    }

    override fun createPagingFlow(): Flow<PagingData<RecommendBlockItem>> {
        // The paging flow is chosen by channel id, so each page of the pager loads its own
        // channel's blocks.
        return viewModel.getPagingFlow(channel.channelId)
    }
}
