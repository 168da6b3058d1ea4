/*
 * Shows a watch-history screen with a left navigation list of two entries, watch history and
 * favorites, and swaps the matching fragment into the content area. Selecting a row in the list,
 * or clicking a title view tagged with an Item, goes through selectItem. selectItem records the
 * choice on the presenter and replaces the content fragment. The presenter's selectedItem is
 * shared state: the selection listener compares against it so that reselecting the current row
 * does not rebuild the fragment. A search entry opens SearchActivity, and pressing right on a
 * title moves focus into the content area.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.databinding.ActivityHistoryBinding
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.fragment.Favorites
import com.selrevik.video.tv.page.fragment.Histories
import com.selrevik.video.tv.page.presenter.HistoryNavPresenter
import com.selrevik.video.tv.page.presenter.HistoryNavPresenter.Item
import com.selrevik.video.tv.www.R

class HistoryActivity : TvBaseActivity(), View.OnKeyListener, View.OnClickListener,
    ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Inflated on first access through the base class helper; that first access happens in
     * onCreate when the navigation adapter is attached.
     */
    private val binding by lazy {
        inflateBinding<ActivityHistoryBinding>(R.layout.activity_history)
    }
    private val navPresenter by lazy {
        HistoryNavPresenter(this, this)
    }
    private val navAdapter by lazy {
        ArrayObjectAdapter(navPresenter)
    }

    override val networkImageView: ImageView by lazy { binding.ivNetwork }

    override val statisticsPage: PageType
        get() = PageType.HISTORY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Row order fixes positions: 0 is history and 1 is favorites, which the selection listener
        // reads back by index.
        navAdapter.add(
            Item(
                HistoryNavPresenter.ViewType.VIEW_HISTORY, "观看历史"
            )
        )
        navAdapter.add(
            Item(
                HistoryNavPresenter.ViewType.VIEW_FAVORITE, "我的收藏"
            )
        )
        val itemBridgeAdapter = ItemBridgeAdapter(navAdapter)
        binding.historyNavigation.adapter = itemBridgeAdapter
        // Rows zoom by the medium factor when focused; the false argument turns off the dimming of
        // unfocused rows.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            itemBridgeAdapter,
            FocusHighlight.ZOOM_FACTOR_MEDIUM,
            false
        )
        binding.historyNavigation.setOnChildSelectedListener { parent: ViewGroup, view: View, position: Int, _: Long ->
            if (position < 0 || position >= navAdapter.size()) return@setOnChildSelectedListener
            parent.clearAnimation()
            parent.animate().alpha(1f).duration = 100
            parent.animate().alpha(1f).duration = 100

            view.clearAnimation()
            view.animate().translationZ(10f).alpha(1f).duration = 100

            val newItem = navAdapter[position] as Item
            // Uses equals against the stored selection, so moving focus back onto the already
            // shown row does not replace the fragment again.
            if (newItem == navPresenter.selectedItem) return@setOnChildSelectedListener
            // Defers the fragment swap to a later main-loop pass instead of running it inside the
            // list's selection callback.
            view.post {
                selectItem(newItem)
            }
        }
        binding.historyNavigation.setOnChildLaidOutListener { _, _, _, _ -> }
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        binding.searchLayout.setOnClickListener(this)
        binding.searchLayout.setOnKeyListener(this)
    }

    override fun onDestroy() {
        // Undoes the registration made in onCreate so the decor view's observer does not keep
        // calling into a destroyed activity.
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_main_title -> {
                // Title views must carry their Item as the view tag; any other tag type throws
                // ClassCastException here.
                val item = v.tag as Item
                selectItem(item)
            }

            R.id.cl_search -> {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("cat2", false)
                startActivity(intent)
            }
        }
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (v.id == R.id.tv_main_title) {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Only the key-down of DPAD_RIGHT is consumed; the matching key-up and all other
                // keys fall through as unhandled.
                binding.contentLayout.requestFocus()
                return true
            }
        }
        return false
    }


    private fun selectItem(item: Item) {
        // Set before the transaction so a selection event arriving meanwhile already sees this
        // item as current.
        navPresenter.selectedItem = item
        when (item.id) {
            HistoryNavPresenter.ViewType.VIEW_FAVORITE -> {
                val fragObj = Favorites()
                val args = Bundle().apply {
                    // The fragment receives the whole Item under the key "item", so Item must be
                    // Parcelable.
                    putParcelable("item", item)
                }
                fragObj.arguments = args
                val mFragmentTransaction = supportFragmentManager.beginTransaction()
                // The fragment tag is the view type's string form, so each type always has a
                // single tag.
                mFragmentTransaction.replace(R.id.fl_content, fragObj, item.id.toString())
                // Commits even after the activity state is saved, instead of throwing; that switch
                // may be lost if the activity is recreated.
                mFragmentTransaction.commitAllowingStateLoss()
            }

            HistoryNavPresenter.ViewType.VIEW_HISTORY -> {
                val fragObj = Histories()
                val args = Bundle().apply {
                    putParcelable("item", item)
                }
                fragObj.arguments = args
                val mFragmentTransaction = supportFragmentManager.beginTransaction()
                mFragmentTransaction.replace(R.id.fl_content, fragObj, item.id.toString())
                mFragmentTransaction.commitAllowingStateLoss()
            }

            else -> {
                // Any view type other than the two handled above fails fast rather than leaving
                // the content area unchanged.
                throw IllegalArgumentException("wrong tag [ $item ].")
            }
        }
    }
}
