/*
 * Jumps the fragment's list back to its first item, unless the fragment's view has been released.
 */
package com.selrevik.video.tv.page.base

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

class ScrollToTopCollector(
    private val fragment: FSRefreshListBaseFragment<Parcelable, PresenterSelector, ViewDataBinding, ViewModel>
) {
    suspend fun CoroutineScope.start() {
        // Keeps the list from being touched after the fragment's view is gone.
        if (fragment.isViewReleased) return
        fragment.recyclerView.scrollToPosition(0)
    }
}
