package com.selrevik.video.tv.page.base

import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel
import f8.d0_2

class ScrollToTopCollector(
    private val fragment: FSRefreshListBaseFragment<Any, PresenterSelector, ViewDataBinding, ViewModel>
) {
    suspend fun d0_2.start() {
        // Skips scrolling once the view is released, since the list may no longer exist.
        if (fragment.isViewReleased) return
        fragment.recyclerView.scrollToPosition(0)
    }
}
