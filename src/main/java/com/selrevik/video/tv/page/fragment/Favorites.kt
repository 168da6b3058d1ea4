/*
 * Shows the user's favorite series in a five-column grid fed by the view model's filtered paging
 * flow, and lets items be removed while a delete mode is on. A single deleteMode flag sets the
 * hint text. Each SmallVerticalContentPresenter reads the flag through deleteModeProvider, and the
 * flag decides whether a click opens a series or removes it. The menu key toggles delete mode, the
 * back key leaves it, and holding the center key for 1200 ms enters it, timed by pressStartTime
 * and a delayed main-thread callback. Login state decides whether the list or the login prompt is
 * visible, and each non-null login state starts a refresh.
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
import androidx.lifecycle.Observer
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
import com.selrevik.video.tv.utils.vm
import com.selrevik.video.tv.vm.FavoriteViewModel
import com.selrevik.video.tv.vm.ListUpdate
import com.selrevik.video.tv.www.R
import row.RowBindListener
import support.SecondaryViewTypeProvider
import support.ViewTypeProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.dp
import links.LinkOpener

class Favorites : FSRefreshListSimpleFragment<Series, BizBeanPresenterSelector, FragmentHistoryBinding, FavoriteViewModel>(
    R.layout.fragment_history,
    FragmentHistoryBinding::bind,
    ::vm
), StatisticsPage, BasePresenter.ItemClickedListener,
   ViewTypeProvider, BasePresenter.ItemKeyListener, SecondaryViewTypeProvider {

    /**
     * Elapsed-realtime of the center-key press being timed, or 0 when none is; the 0 check on key
     * down keeps key repeats from re-arming the long-press timer.
     */
    private var pressStartTime = 0L
    /**
     * Holds only the pending long-press callback, so removeCallbacksAndMessages(null) can clear it
     * on key up and on binding destruction.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /** 删除提示，菜单键和确认键文字标蓝 **/
    private val deleteHintText by lazy {
        // Each span is placed at the first occurrence of the key label in the formatted string, so
        // the labels must appear there verbatim.
        val quickPressMenu = getString(R.string.press_to_delete_menu)
        val quickPressOk = getString(R.string.press_to_delete_ok)
        val overall = getString(R.string.press_to_delete, quickPressMenu, quickPressOk)
        SpannableString(overall).apply {
            setSpan(ForegroundColorSpan(resources.getColor(R.color.colorBlue)),
                overall.indexOf(quickPressMenu), overall.indexOf(quickPressMenu) + quickPressMenu.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            setSpan(ForegroundColorSpan(resources.getColor(R.color.colorBlue)),
                overall.indexOf(quickPressOk), overall.indexOf(quickPressOk) + quickPressOk.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Shown while delete mode is on; only the back-key label is highlighted, located the same way.
     */
    private val quitDeleteHintText by lazy {
        val quickPressBack = getString(R.string.press_to_delete_back)
        val overall = getString(R.string.press_to_quit_delete, quickPressBack)
        SpannableString(overall).apply {
            setSpan(ForegroundColorSpan(resources.getColor(R.color.colorBlue)),
                overall.indexOf(quickPressBack), overall.indexOf(quickPressBack) + quickPressBack.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }


    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Five columns is why isChecked treats positions 0 to 4 as the first row.
        binding.recyclerView.setNumColumns(5)
        binding.recyclerView.setVerticalSpacing(30.dp)
        binding.recyclerView.setGravity(Gravity.CENTER)
    }

    override fun presenterSelector(): BizBeanPresenterSelector {
        // This fragment is passed for every callback parameter, so item clicks, item keys and
        // presenter setup come back to the methods in this class.
        return BizBeanPresenterSelector(requireActivity(), this, this, rowHelper = this, presenterListener = this)
    }

    /**
     * Presenters read this through deleteModeProvider when binding, so each change must be
     * followed by notifyDataSetChanged for visible items to redraw.
     */
    private var deleteMode = false

    override fun getPageParams(): HashMap<String, String> =
        HashMap<String, String>().apply { put("page", "FAVORITE") }

    override fun isTracked(): Boolean = isPageResumed

    override fun createPagingFlow() = viewModel.filteredFlow

    /**
     * Identity map that only widens the item type from Series to Any, as the base class expects.
     */
    override fun mapPagingData(pagingData: PagingData<Series>): PagingData<Any> {
        return pagingData.map {
            it
        }
    }

    override fun onItemClicked(viewHolder: BaseViewHolder, item: Any) {
        if (item is Series) {
            onSeriesClicked(item)
        }
    }

    /**
     * In delete mode the item is taken out of the shown list at once via ListUpdate.RemoveList,
     * then removeFavorites gets the show id codes joined by commas (a single code here); otherwise
     * the series is opened with a history page tag.
     */
    private fun onSeriesClicked(series: Series) {
        if (deleteMode) {
            val seriesList = arrayListOf(series)
            val showIdCodes = seriesList.map { it.showIdCode }.joinToString(",")
            viewModel.handleEvent(ListUpdate.RemoveList(seriesList))
            // Observing with viewLifecycleOwner stops the result callback once the view is
            // destroyed.
            viewModel.removeFavorites(showIdCodes).observe(viewLifecycleOwner, Observer(deleteSeriesResult(seriesList)))
        } else {
            LinkOpener.open(activity, series.showIdCode, Page(PageType.HISTORY))
        }
    }

    private fun updateHintText() {
        binding.deleteTitleText.text = if (deleteMode) quitDeleteHintText else deleteHintText
    }

    /**
     * Logged out: the list is hidden and the tips and login button shown; logged in: the reverse,
     * and the hint is set to deleteHintText whatever deleteMode is.
     */
    private fun updateLoginViews() {
        if (!SessionPrefs.isLoggedIn()) {
            binding.refreshLayout.visibility = View.GONE
            binding.tipsText.visibility = View.VISIBLE
            binding.loginButton.visibility = View.VISIBLE
        } else {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.tipsText.visibility = View.GONE
            binding.loginButton.visibility = View.GONE
            binding.deleteTitleText.visibility = View.VISIBLE
            binding.deleteTitleText.text = deleteHintText
        }
    }

    /**
     * Refreshes only when removeFavorites delivers a non-null result and the list is non-empty; a
     * null result leaves the locally removed item out of view without reloading.
     */
    private fun deleteSeriesResult(seriesList: MutableList<Series>): (Any?) -> Unit {
        return { result ->
            if (result != null && seriesList.isNotEmpty()) {
                refresh(this, true, false)
            }
        }
    }

    override fun onItemKey(
        view: View?,
        keyCode: Int,
        event: KeyEvent?,
        viewHolder: BaseViewHolder,
        item: Any
    ): Boolean {
        // Only keys on small_root item views are handled; returning false at the end lets all
        // other keys pass on.
        if (view?.id == R.id.small_root && event?.action == KeyEvent.ACTION_DOWN) {
            // Menu toggles both ways, while back is consumed only inside delete mode, so outside
            // it back keeps its normal navigation.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                deleteMode = !deleteMode
                binding.recyclerView.adapter?.notifyDataSetChanged()
                updateHintText()
                return true
            } else if (deleteMode && keyCode == KeyEvent.KEYCODE_BACK) {
                deleteMode = false
                updateHintText()
                binding.recyclerView.adapter?.notifyDataSetChanged()
                return true
            }
        }

        if (view?.id == R.id.small_root) {
            when (event?.action) {
                KeyEvent.ACTION_DOWN -> {
                    // Example: down at t=0 schedules delete mode at t=1200; up at t=800 cancels it
                    // and counts as a click on the view's Series tag; up at t=1500 finds delete
                    // mode already on and only resets the timer, with no click.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (pressStartTime == 0L) {
                            pressStartTime = SystemClock.elapsedRealtime()
                            // 长按确认键进入删除模式
                            mainHandler.postDelayed({
                                deleteMode = true
                                binding.recyclerView.adapter?.notifyDataSetChanged()
                                updateHintText()
                            }, 1200)
                        }
                        // Consuming the down event means the click comes only from the up handling
                        // below.
                        return true
                    }
                }

                KeyEvent.ACTION_UP -> {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        mainHandler.removeCallbacksAndMessages(null)
                        val current = SystemClock.elapsedRealtime()
                        // If no down was timed, pressStartTime is 0, the difference is large, and
                        // the release produces no click.
                        if (current - pressStartTime < 1200) {
                            pressStartTime = 0
                            if (view.tag is Series) {
                                onSeriesClicked(view.tag as Series)
                            }
                            return true
                        } else {
                            pressStartTime = 0
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Returning true reports the key as handled; in delete mode this always returns false.
     */
    override fun isChecked(): Boolean {
        // 非删除模式且焦点不在第一行时，先回到第一个
        if (!deleteMode && binding.recyclerView.selectedPosition > 4) {
            binding.recyclerView.selectedPosition = 0
            return true
        }
        return false
    }

    fun getPrimaryViewType(rowItem: Any): Int {
        return 0
    }

    fun getSecondaryViewType(rowItem: Any): Int {
        return 1
    }

    override fun onPresenterCreated(presenter: Presenter) {
        if (presenter is SmallVerticalContentPresenter) {
            val padding = resources.getDimensionPixelSize(R.dimen.default_item_margin)
            presenter.margin = Rect(padding, padding, padding, padding)
            // A lambda rather than a copied value, so the presenter sees the current deleteMode at
            // each bind.
            presenter.deleteModeProvider = {
                deleteMode
            }
        }
    }

    override fun rowBindListener(): RowBindListener? {
        return null
    }

    fun getColumnSpan(rowItem: Any): Int {
        return 0
    }

    override val columnCount: Int
        get() = 1

    fun columnSpacing(): Boolean {
        return true
    }

    fun shouldCheck(): Boolean {
        return false
    }

    override fun report() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navItem = arguments?.getParcelable<HistoryNavPresenter.Item>("item")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delete-all button stays hidden, so removal here is one item at a time.
        binding.deleteTitleText.visibility = View.VISIBLE
        binding.deleteTitleText.text = deleteHintText
        binding.deleteAllButton.visibility = View.GONE
        updateLoginViews()
        if (!SessionPrefs.isLoggedIn()) {
            // Focus goes to the login button because the list is hidden while logged out.
            binding.loginButton.requestFocus()
        }
        binding.loginButton.setOnClickListener(LoginClickListener())
        // Collecting in the view lifecycle scope ends with the view; collectLatest drops work for
        // an older login state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            launch {
                SessionPrefs.loginState.collectLatest {
                    updateLoginViews()
                    if (it != null) {
                        // Uses the same refresh flags as the post-deletion refresh in
                        // deleteSeriesResult.
                        refresh(this@Favorites, true, false)
                    }
                }
            }
        }
    }

    override fun onBindingDestroy(binding: FragmentHistoryBinding) {
        super.onBindingDestroy(binding)
        // Cancels a pending long-press callback so it cannot touch the destroyed binding.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
