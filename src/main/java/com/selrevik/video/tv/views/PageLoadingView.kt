/*
 * A frame layout that inflates a page-state panel through data binding and switches it by
 * PageState. showPage writes the state into the binding and moves focus to the refresh button on
 * EMPTY or to the retry button on RELOAD. In those two states only, it also shows an optional
 * extra child view. That view is the fourth child, found once inflation finishes, and the two
 * buttons get their click handlers through setOnRefreshListener and setOnRetryListener.
 */
package com.selrevik.video.tv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selrevik.video.tv.databinding.ViewPageLoadingBinding
import com.selrevik.video.tv.page.ViewClickListener
import com.selrevik.video.tv.www.R
import app.tv.loading.PageState
import app.tv.loading.ReloadClickListener

class PageLoadingView : FrameLayout {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val binding: ViewPageLoadingBinding
    /**
     * Stays null unless the view ends up with more than three children; it is assigned only in
     * onFinishInflate.
     */
    var extraView: View? = null
        private set

    val retryButton: View
        get() = binding.retry

    constructor(context: Context) : super(context) {
        // The inflated layout is attached in the constructor, before any children declared in XML
        // are added, so XML children come after it when onFinishInflate picks extraView by index.
        binding = DataBindingUtil.inflate<ViewPageLoadingBinding>(
            LayoutInflater.from(context),
            R.layout.view_page_loading,
            this,
            true
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate<ViewPageLoadingBinding>(
            LayoutInflater.from(context),
            R.layout.view_page_loading,
            this,
            true
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate<ViewPageLoadingBinding>(
            LayoutInflater.from(context),
            R.layout.view_page_loading,
            this,
            true
        )
    }

    fun setOnRefreshListener(listener: () -> Unit) {
        binding.refresh.setOnClickListener(ViewClickListener(1, this, listener))
    }

    fun setOnRetryListener(listener: () -> Unit) {
        binding.retry.setOnClickListener(ReloadClickListener(this, listener))
    }

    fun showPage(page: PageState) {
        binding.state = page
        when (page) {
            PageState.EMPTY -> binding.refresh.requestFocus()
            PageState.RELOAD -> binding.retry.requestFocus()
            else -> {}
        }
        // A null extraView makes this a no-op; other states use GONE, so the view takes no space.
        extraView?.visibility = if (page == PageState.EMPTY || page == PageState.RELOAD) View.VISIBLE else View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With exactly three children, extraView stays null; with four or more, the child at index
        // 3 is used.
        if (childCount > 3) {
            extraView = getChildAt(3)
        }
    }

    fun setEmptyText(text: String) {
        binding.empty.text = text
    }
}
