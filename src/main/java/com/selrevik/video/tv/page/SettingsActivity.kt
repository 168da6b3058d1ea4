package com.selrevik.video.tv.page

import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import app.tv.callback.SettingsCallback
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.databinding.ActivityHistoryBinding
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.presenter.HistoryNavPresenter
import com.selrevik.video.tv.page.presenter.HistoryNavPresenter.Item
import com.selrevik.video.tv.www.R

/**
 * Settings, feedback and account in a left navigation list, the chosen page in fl_content; the
 * navigation itself is SettingsCallback's. The screen shares the history screen's layout.
 */
class SettingsActivity : TvBaseActivity(), View.OnKeyListener, View.OnClickListener {

    /**
     * Built on first use, which comes in onCreate.
     */
    private val binding by lazy {
        inflateBinding<ActivityHistoryBinding>(R.layout.activity_history)
    }

    /**
     * Gets this activity twice, which implements both View.OnKeyListener and View.OnClickListener.
     */
    val navPresenter = lazy { HistoryNavPresenter(this, this) }

    /** Pages by ViewType ordinal, built once each. */
    val fragments = SparseArray<Fragment>()

    /** The saved state of each page that is not shown, by ViewType ordinal. */
    val savedStates = SparseArray<Fragment.SavedState>()

    private val navAdapter by lazy { ArrayObjectAdapter(navPresenter.value) }

    override val networkImageView: ImageView by lazy { binding.ivNetwork }

    override val statisticsPage: PageType
        get() = PageType.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared history layout's search bar is hidden on this screen.
        binding.searchLayout.visibility = View.GONE
        // The safe call skips the title when the layout has no iv_app_logo.
        binding.root.findViewById<TextView>(R.id.iv_app_logo)?.setText(R.string.settings)
        // Entries appear in the order added: settings, feedback, account.
        navAdapter.add(Item(HistoryNavPresenter.ViewType.VIEW_SETTINGS, getString(R.string.settings)))
        navAdapter.add(Item(HistoryNavPresenter.ViewType.VIEW_FEEDBACK, getString(R.string.submit_feedback)))
        navAdapter.add(Item(HistoryNavPresenter.ViewType.VIEW_ACCOUNT, getString(R.string.self)))
        binding.historyNavigation.adapter = ItemBridgeAdapter(navAdapter)
        binding.historyNavigation.setOnChildSelectedListener(SettingsCallback(this))
    }

    override fun onClick(v: View) {
        // A click on an entry focuses it, which selects its page.
        if (v.id == R.id.tv_main_title) {
            v.requestFocus()
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Right from an entry moves into its page.
        if (v.id == R.id.tv_main_title && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            binding.contentLayout.requestFocus()
            return true
        }
        return false
    }
}
