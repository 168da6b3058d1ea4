/*
 * Shows the watch history as a five-column paged grid and lets the user remove entries through a
 * key-driven delete mode. HistoryViewModel supplies the paging flow. A BizBeanPresenterSelector
 * renders it, with this fragment acting as its click, key, row and presenter listener. The
 * deleteMode flag is shared state: key handling flips it, then rebinds the adapter so
 * SmallVerticalContentPresenter rereads it through deleteModeProvider, and updateDeleteHint swaps
 * the hint text and shows or hides the delete-all button. Selecting a card either opens the show
 * or, in delete mode, removes it from the list and from server or local history, depending on
 * login state.
 */
package com.selrevik.video.tv.page.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.Presenter
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.map
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.statistics.StatisticsPage
import com.selrevik.video.tv.databinding.FragmentHistoryBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.base.FSRefreshListSimpleFragment
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.HistoryNavPresenter
import com.selrevik.video.tv.page.presenter.SmallVerticalContentPresenter
import com.selrevik.video.tv.page.selector.BizBeanPresenterSelector
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.WatchHistory
import com.selrevik.video.tv.utils.vm
import com.selrevik.video.tv.vm.HistoryViewModel
import com.selrevik.video.tv.vm.ListUpdate
import com.selrevik.video.tv.www.R
import util.DimenUtils
import app.coroutine.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import links.LinkOpener
import row.RowBindListener
import support.SecondaryViewTypeProvider
import support.ViewTypeProvider

class Histories :
    FSRefreshListSimpleFragment<Series, BizBeanPresenterSelector, FragmentHistoryBinding, HistoryViewModel>(
        R.layout.fragment_history, {
            FragmentHistoryBinding.bind(it)
        },
        ::vm
    ), StatisticsPage,
    BasePresenter.ItemClickedListener,
    ViewTypeProvider,
    BasePresenter.ItemKeyListener,
    SecondaryViewTypeProvider {

    companion object {
        const val DEFAULT_VALUE = 0
    }
    // Read by presenters through deleteModeProvider and by handleSeriesSelected; each change here
    // is followed by notifyDataSetChanged so bound cards redraw with the new value.
    private var deleteMode = false
    // Main-thread handler used only for the delayed long-press runnable, so clearing all of its
    // callbacks cancels just that timer.
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        binding.recyclerView.run {
            // Five columns make adapter positions 0..4 the first row, which onItemKey and
            // isChecked rely on.
            setNumColumns(5)
            verticalSpacing = DimenUtils.dpToPx(30)
            setGravity(Gravity.CENTER)
        }
    }

    // Statistics parameters name this page HISTORY; tracking counts only while the page is
    // resumed, and report does nothing.
    override fun getPageParams(): HashMap<String, String> = hashMapOf("page" to "HISTORY")

    override fun isTracked(): Boolean = isPageResumed

    override fun report() = Unit

    override fun presenterSelector(): BizBeanPresenterSelector {
        return BizBeanPresenterSelector(
            requireActivity(),
            itemClickListener = this,
            rowHelper = this,
            itemKeyListener = this,
            presenterListener = this
        )
    }

    // Widens Series to Any without changing the items, as the base list takes PagingData<Any>.
    override fun mapPagingData(pagingData: PagingData<Series>): PagingData<Any> {
        return pagingData.map { it }
    }

    // 记录确认键按下的时间，用于区分短按与长按
    private var lastKeyDownTime: Long = 0L

    // Only events from card roots (small_root) are handled; returning false lets the list process
    // the key normally.
    override fun onItemKey(view: View?, keyCode: Int, event: KeyEvent?, viewHolder: BaseViewHolder, item: Any): Boolean {
        // 使用 MENU 键切换删除模式
        if (view?.id == R.id.small_root && event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            // toggle delete mode
            deleteMode = !deleteMode
            // Presenters read deleteMode lazily, so a full rebind is what makes the cards show or
            // hide their delete state.
            binding.recyclerView.adapter?.notifyDataSetChanged()
            updateDeleteHint()
            return true
        }

        // BACK should quit delete mode when active
        if (deleteMode && view?.id == R.id.small_root && event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            deleteMode = false
            updateDeleteHint()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            return true
        }

        // 处理长按确认（KEYCODE_DPAD_CENTER）
        if (view?.id == R.id.small_root && event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Key repeat sends more ACTION_DOWN events while the key is held; only the first one,
            // when no timestamp is stored, starts the 1200 ms timer.
            if (lastKeyDownTime == 0L) {
                lastKeyDownTime = SystemClock.elapsedRealtime()
                // If the key is still down after 1200 ms, delete mode turns on without waiting for
                // release.
                mainHandler.postDelayed({
                    deleteMode = true
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    updateDeleteHint()
                }, 1200)
            }
            return true
        }

        // 处理确认释放，短按 = 选中
        if (view?.id == R.id.small_root && event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Cancels the pending long-press runnable before the hold time is measured.
            mainHandler.removeCallbacksAndMessages(null)
            val duration = SystemClock.elapsedRealtime() - lastKeyDownTime
            // Example: down at 5000 ms and up at 5800 ms gives 800, a short press that selects the
            // card; up at 6500 ms gives 1500, the timer has already fired, and the event falls
            // through unconsumed.
            if (duration < 1200) {
                lastKeyDownTime = 0L
                // The card view carries its Series in its tag; any other tag selects nothing, but
                // the event is still consumed.
                val series = view.tag as? Series
                if (series != null) {
                    handleSeriesSelected(series)
                }
                return true
            } else {
                lastKeyDownTime = 0L
            }
        }

        // In delete mode, DPAD_UP on an item of the first row moves focus to the delete_all_button.
        if (deleteMode && view?.id == R.id.small_root && event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // check if this adapter position is in the first row (0..4)
            val adapterPos = (0..4).firstOrNull { binding.recyclerView.findViewHolderForAdapterPosition(it)?.itemView == view }
            // Non-null only when the focused view belongs to one of the first five positions that
            // are currently bound.
            if (adapterPos != null) {
                binding.deleteAllButton.requestFocus()
                return true
            }
        }

        return false
    }

    // Outside delete mode, a selection past the first row is reset to position 0 and reported with
    // true; otherwise the selection is left as is and false is returned.
    override fun isChecked(): Boolean {
        if (!deleteMode) {
            if (binding.recyclerView.selectedPosition > 4) {
                binding.recyclerView.selectedPosition = 0
                return true
            }
        }
        return false
    }

    override fun rowBindListener(): RowBindListener? = null

    // Fixed values for every item; rowItem is not inspected.
    fun getLayoutType(rowItem: Any): Int = 1
    fun getCardType(rowItem: Any): Int = DEFAULT_VALUE
    fun getPresenterType(@Suppress("UNUSED_PARAMETER") rowItem: Any): Int = DEFAULT_VALUE

    private val deleteHint: SpannableString by lazy {
        val leftText = getString(R.string.press_to_delete_menu)
        val rightText = getString(R.string.press_to_delete_ok)
        // The key names are formatted into the full string, then each one is colored at its first
        // occurrence as found by indexOf.
        val full = getString(R.string.press_to_delete, leftText, rightText)
        val ss = SpannableString(full)
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorBlue)), full.indexOf(leftText), full.indexOf(leftText) + leftText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorBlue)), full.indexOf(rightText), full.indexOf(rightText) + rightText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss
    }

    // Shown while delete mode is active, with the BACK key name colored the same way.
    private val quitDeleteHint: SpannableString by lazy {
        val backText = getString(R.string.press_to_delete_back)
        val full = getString(R.string.press_to_quit_delete, backText)
        val ss = SpannableString(full)
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorBlue)), full.indexOf(backText), full.indexOf(backText) + backText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss
    }

    // In delete mode the item leaves the list at once, before any removal result arrives.
    private fun handleSeriesSelected(series: Series) {
        if (deleteMode) {
            val seriesToDelete = listOf(series)
            // With a single series this is just its showIdCode; the join keeps the comma-separated
            // form that removeHistories takes.
            val showIds = seriesToDelete.map { it.showIdCode }.joinToString(",")
            viewModel.handleEvent(ListUpdate.RemoveList(seriesToDelete))
            // Logged-in history is removed through the view model, and the result goes to
            // SeriesDeleteCallback; otherwise each show's key is deleted from the local
            // WatchHistory prefs.
            if (SessionPrefs.isLoggedIn()) {
                val removed = viewModel.removeHistories(showIdCodes = showIds)
                val onDeleted = SeriesDeleteCallback(this, seriesToDelete)
                removed.observe(viewLifecycleOwner) { onDeleted(it) }
            } else {
                seriesToDelete.forEach { s ->
                    WatchHistory.prefs.remove("key_show_id_${s.showIdCode}")
                }
            }
        } else {
            // Outside delete mode, selection opens the show, tagged with the HISTORY page.
            LinkOpener.open(activity, series.showIdCode, Page(PageType.HISTORY))
        }
    }

    // Shares handleSeriesSelected with the short DPAD_CENTER press; items that are not Series are
    // ignored.
    override fun onItemClicked(itemViewHolder: BaseViewHolder, item: Any) {
        when (item) {
            is Series -> {
                handleSeriesSelected(item)
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show the hint, with the key names colored
        binding.deleteTitleText.visibility = View.VISIBLE
        binding.deleteTitleText.text = deleteHint
        // Hidden until delete mode is entered; updateDeleteHint toggles it.
        binding.deleteAllButton.visibility = View.GONE
        // HistoryClickListener (kind 0) clears the whole history.
        binding.deleteAllButton.setOnClickListener(HistoryClickListener(this, 0))
        if (!SessionPrefs.isLoggedIn()) {
            // refresh the list once the user has logged in
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                launch {
                    // collectLatest keeps listening while the view exists; each non-null login
                    // emission triggers a refresh.
                    SessionPrefs.loginState.collectLatest { userInfo ->
                        if (userInfo != null) {
                            refresh(this@Histories, true, false)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item: HistoryNavPresenter.Item? = arguments?.getParcelable("item")
    }

    private fun updateDeleteHint() {
        binding.deleteAllButton.visibility = if (deleteMode) View.VISIBLE else View.GONE
    // Swaps between the quit hint and the enter hint so the text matches the current mode.
    binding.deleteTitleText.text = if (deleteMode) quitDeleteHint else deleteHint
    }

    override fun onPresenterCreated(presenter: Presenter) {
        if (presenter is SmallVerticalContentPresenter) {
            val margin =
                resources.getDimensionPixelSize(R.dimen.default_item_margin)
            presenter.margin = Rect(margin, margin, margin, margin)
            // Passes a lambda rather than a copied value, so the presenter reads the current
            // deleteMode at every bind.
            presenter.deleteModeProvider = { deleteMode }
        }
    }

    override fun onBindingDestroy(binding: FragmentHistoryBinding) {
        super.onBindingDestroy(binding)
        // Drops a pending long-press runnable so it cannot touch the binding after the view is
        // gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun initObserver() {}

    // Source of the paged history, which passes through mapPagingData before display.
    override fun createPagingFlow(): Flow<PagingData<Series>> = viewModel.historyFlow

    fun itemLayoutMode(): Int = 1

    fun needsHeader(): Boolean = false
}
