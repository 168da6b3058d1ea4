/*
 * Re-applies the last stored load states whenever the adapter reports that its pages were updated,
 * so the load-state UI follows data changes.
 */
package com.selrevik.video.tv.page.base

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PagesUpdatedCollector(
    private val fragment: FSRefreshListBaseFragment<Parcelable, PresenterSelector, ViewDataBinding, ViewModel>
) {
    suspend fun CoroutineScope.start() {
        fragment.adapter.differ.onPagesUpdatedFlow.collectLatest {
            // Nothing happens until LoadStateCollector has stored a first value.
            fragment.loadStates?.let {
                FSRefreshListBaseFragment.updateLoadState(fragment, it)
            }
        }
    }
}
