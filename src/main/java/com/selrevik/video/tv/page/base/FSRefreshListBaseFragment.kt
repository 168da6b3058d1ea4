/*
 * Runs a paged, pull-to-refresh TV grid: subclasses supply a paging flow, a mapping to display
 * items and a presenter selector, and this class wires them into a grid. onViewCreated creates the
 * diff callback, then setupRecyclerView builds a ConcatAdapter of optional header, paged items and
 * optional footer, and starts collectors on the adapter's load states and on refreshFlow. loadData
 * collects the cached paging flow while the view is at least STARTED and submits each page to the
 * adapter's differ. The refresh helper and the retry and swipe listeners restart loading through
 * it, and updateLoadState maps load states to the loading view's page state.
 */
package com.selrevik.video.tv.page.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.video.tv.page.adapter.PagingObjectDataAdapter
import com.selrevik.video.tv.page.fragment.RecommendListFragment
import com.selrevik.video.tv.page.selector.BizBeanPresenterSelector
import com.selrevik.video.tv.utils.ListRowDiffCallback
import com.selrevik.video.tv.views.PageLoadingView
import com.selrevik.video.tv.www.R
import com.selrevik.video.tv.widgets.Checkable
import com.selrevik.video.tv.widgets.KeyInterceptHandler
import com.selrevik.video.tv.widgets.glm.VerticalGridView
import com.selrevik.video.tv.widgets.showFailure
import com.tencent.mars.xlog.Log
import app.tv.loading.PageState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

abstract class FSRefreshListBaseFragment<T : Parcelable, CP : PresenterSelector, BindingT : ViewDataBinding, VM : ViewModel>(
    layoutId: Int,
    bindingFactory: (View) -> BindingT,
    viewModelMaker: (Fragment, activityCache: () -> Boolean, parentViewStore: () -> Boolean, factoryProducer: (() -> ViewModelProvider.Factory)?) -> Lazy<VM>,
) : FSBaseFragment<BindingT>(layoutId, bindingFactory), Checkable {
    /**
     * viewModelMaker runs during construction and gets activityCache and parentViewStore as
     * function references, not values, with no factory producer.
     */
    private val viewModelLazy = viewModelMaker(this, ::activityCache, ::parentViewStore, null)

    val viewModel get() = viewModelLazy.value

    private val presenterSelectorLazy = LifecycleAwareLazy(this, null, ::presenterSelector)

    /**
     * Unchecked cast: the selector returned by presenterSelector must really be a CP for a
     * subclass to use this property as its own type.
     */
    @Suppress("UNCHECKED_CAST")
    val selector: CP
        get() = presenterSelectorLazy.value as CP

    abstract fun presenterSelector(): BizBeanPresenterSelector

    /**
     * Built on first read from selector and diffCallback, so diffCallback must already be
     * assigned; onViewCreated sets it before setupRecyclerView first touches adapter.
     */
    val adapter: PagingObjectDataAdapter<Any> by LifecycleAwareLazy(this, ::onAdapterDestroy, ::createAdapter)

    /**
     * Returns null once the view is released, so callers use ?. and skip the work instead of
     * reading a released binding.
     */
    val loadingView: PageLoadingView?
        get() = if (isViewReleased) null else binding.root.findViewById(R.id.loading_view)

    val refreshLayout: SwipeRefreshLayout?
        get() = if (isViewReleased) null else binding.root.findViewById(R.id.refresh_layout)

    lateinit var recyclerView: VerticalGridView
    lateinit var diffCallback: ListRowDiffCallback

    /**
     * Created once per view by loadData and then reused; onDestroyView and refresh with reload set
     * it to null so createPagingFlow runs again.
     */
    private var pagingDataFlow: Flow<PagingData<T>>? = null
    private var loadJob: Job? = null
    /**
     * Latest combined states from the first load-state collector; cleared in onDestroyView.
     */
    internal var loadStates: CombinedLoadStates? = null
    /**
     * A StateFlow delivers only changes, so setting true while it is already true triggers no
     * second scroll to the top.
     */
    internal val refreshFlow = MutableStateFlow(false)
    internal val pendingFlow = MutableStateFlow(false)

    open val autoScrollDisabled: Boolean
        get() = false

    open val columnCount: Int
        get() = 3

    /**
     * When true, setupRecyclerView does not call loadData itself.
     */
    open val isEnabled: Boolean by lazy { false }

    open fun createHeaderAdapter(): LoadStateAdapter<*>? = null
    open fun createFooterAdapter(): LoadStateAdapter<*>? = null
    abstract fun createPagingFlow(): Flow<PagingData<T>>
    abstract fun mapPagingData(data: PagingData<T>): PagingData<Any>

    /**
     * True only when this instance is a RecommendListFragment.
     */
    private fun activityCache(): Boolean = this is RecommendListFragment

    private fun parentViewStore(): Boolean = false

    private fun createAdapter(): PagingObjectDataAdapter<Any> =
        PagingObjectDataAdapter<Any>(selector, diffCallback)

    private fun onAdapterDestroy(adapter: PagingObjectDataAdapter<Any>) = Unit

    open fun setupRecyclerView() {
        // The !! throws if the layout has no recycler_view.
        recyclerView = binding.root.findViewById<VerticalGridView>(R.id.recycler_view)!!
        recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.setOnKeyInterceptListener(KeyInterceptHandler(recyclerView, this))

        val header = createHeaderAdapter()
        val footer = createFooterAdapter()
        // One listener serves both the header and the footer, whichever of them is null.
        adapter.differ.addLoadStateListener(LoadStateBinder(header, footer))
        // Order in the list is display order: header above, paged items, footer below.
        recyclerView.adapter =
            ConcatAdapter(mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>().apply {
                header?.let { add(it) }
                add(SharedItemBridgeAdapter(adapter, selector).apply {
                    FocusHighlightHelper.setupBrowseItemFocusHighlight(
                        this,
                        columnCount,
                        false
                    )
                })
                footer?.let { add(it) }
            })

        // Stores each new state set and passes it to updateLoadState to pick the page state.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.differ.loadStateFlow.collectLatest { states ->
                loadStates = states
                updateLoadState(this@FSRefreshListBaseFragment, states)
            }
        }

        // Ends the swipe spinner once refresh leaves Loading, whether it ended in NotLoading or
        // Error.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.differ.loadStateFlow.collectLatest { states ->
                if (states.refresh !is LoadState.Loading) {
                    refreshLayout?.isRefreshing = false
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            refreshFlow.collectLatest { refreshing ->
                if (refreshing) {
                    recyclerView.scrollToPosition(0)
                }
            }
        }

        // Loading starts after all collectors are registered, so the first load states reach them.
        if (!isEnabled) {
            loadData()
        }
        recyclerView.itemAnimator = null
    }

    fun setPageState(page: PageState) {
        loadingView?.showPage(page)
    }

    override fun isChecked(): Boolean {
        return false
    }

    /**
     * Final, so subclasses cannot skip clearing the cached flow, which would otherwise outlive the
     * view.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        pagingDataFlow = null
        loadStates = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupRecyclerView, whose first use of adapter reads diffCallback.
        diffCallback = ListRowDiffCallback()
        setupRecyclerView()
        // Retry rebuilds the paging flow and shows the loading page; the loading view's refresh
        // keeps the flow; a swipe only shows the spinner.
        loadingView?.setOnRetryListener {
            refresh(this@FSRefreshListBaseFragment, showLoading = true, reload = true)
        }
        loadingView?.setOnRefreshListener {
            refresh(this@FSRefreshListBaseFragment, showLoading = true)
        }
        refreshLayout?.setOnRefreshListener { refresh(this) }
    }

    override fun onBindingDestroy(binding: BindingT) {
        super.onBindingDestroy(binding)
        // Detaches the adapter and listener so the grid holds neither after the binding is
        // destroyed.
        recyclerView.adapter = null
        recyclerView.removeOnScrollListener(scrollListener)
    }

    fun loadData() {
        // A new load replaces the earlier collection, so only one flow submits to the adapter.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return,
            // reusing the cached pagingDataFlow rather than creating a new one.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    if (pagingDataFlow == null) {
                        pagingDataFlow = createPagingFlow()
                    }
                    // catch logs any non-cancellation error and ends this collection without
                    // rethrowing, so the coroutine completes quietly.
                    pagingDataFlow!!
                        .catch { e ->
                            if (e !is CancellationException)
                                Log.printErrStackTrace(pageTag, e, "flow catch exception.")
                        }
                        .collectLatest { pagingData ->
                            if (!isViewReleased) {
                                // submitData suspends while the page is in use; collectLatest
                                // cancels it when a newer PagingData arrives.
                                adapter.differ.submitData(mapPagingData(pagingData))
                            } else {
                                Log.w(pageTag, "called submit data when adapter had been destroyed.")
                            }
                        }
                }
            }
        }
    }

    // Pauses image loading while the list is scrolling and resumes it once idle.
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Both image loaders are looked up on each state change; the isPaused checks keep
                // repeated scroll states from pausing or resuming twice.
                val requestManager = Glide.with(this@FSRefreshListBaseFragment)
                val pipeline = ImagePipelineFactory.getInstance().imagePipeline
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (requestManager.isPaused) requestManager.resumeRequests()
                    if (pipeline.isPaused) pipeline.resume()
                } else {
                    if (!(requestManager.isPaused)) requestManager.pauseRequests()
                    if (!pipeline.isPaused) pipeline.pause()
                }
            }
        }

    companion object {
        const val DEFAULT_FLAG = 0

        fun refresh(
            fragment: FSRefreshListBaseFragment<*, *, *, *>,
            showSwipe: Boolean = true,
            showLoading: Boolean = false,
            refreshing: Boolean = false,
            reload: Boolean = false
        ) {
            // Does nothing once the view is released.
            if (!fragment.isViewReleased) {
                if (showSwipe) fragment.refreshLayout?.isRefreshing = true
                if (showLoading) fragment.setPageState(PageState.LOADING)
                // Defaults to false, so only callers passing refreshing = true make the grid
                // scroll back to position 0.
                fragment.refreshFlow.value = refreshing
                // Reload drops the cached paging flow and collects createPagingFlow again. The view
                // models keep their paging flows, which replay the last (maybe failed) load, so the
                // source is refreshed as well; otherwise the adapter refreshes its current source.
                if (reload) {
                    fragment.pagingDataFlow = null
                    fragment.loadData()
                    fragment.adapter.differ.refresh()
                } else {
                    fragment.adapter.differ.refresh()
                }
            }
        }

        /**
         * Example: refresh Loading with 0 items gives LOADING; refresh Loading with 12 items stays
         * CONTENT, so an existing list is not hidden during reload.
         */
        fun updateLoadState(
            fragment: FSRefreshListBaseFragment<*, *, *, *>,
            loadStates: CombinedLoadStates
        ) {
            val adapter = fragment.adapter
            fragment.setPageState(
                if (loadStates.refresh is LoadState.Loading && adapter.size() == 0) {
                    PageState.LOADING
                } else {
                    PageState.CONTENT
                }
            )
            // With append finished and no items, EMPTY replaces the state set above; otherwise the
            // loading view's extra view is hidden.
            if (loadStates.source.append is LoadState.NotLoading
                && (loadStates.source.append as LoadState.NotLoading).endOfPaginationReached
                && adapter.size() == 0
            ) {
                fragment.setPageState(PageState.EMPTY)
            } else {
                fragment.loadingView?.extraView?.visibility = View.GONE
            }
            // First error found: source states before the combined ones.
            val error = (loadStates.source.append as? LoadState.Error)
                ?: (loadStates.source.prepend as? LoadState.Error)
                ?: (loadStates.source.refresh as? LoadState.Error)
                ?: (loadStates.append as? LoadState.Error)
                ?: (loadStates.prepend as? LoadState.Error)
                ?: loadStates.refresh as? LoadState.Error
            // An error with no items shows the ERROR page, overriding EMPTY; with items already
            // shown, the list stays and only a failure message appears.
            error?.let {
                if (adapter.size() == 0) {
                    fragment.setPageState(PageState.ERROR)
                } else {
                    showFailure(R.string.data_error)
                }
            }
        }
    }
}
