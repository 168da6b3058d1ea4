/*
 * Mirrors the adapter's paging load states into the fragment. Each emission is stored, drives the
 * pull-to-refresh spinner and is passed to the fragment's shared load-state update.
 */
package com.selrevik.video.tv.page.base

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel
import androidx.paging.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadStateCollector(
    private val fragment: FSRefreshListBaseFragment<Parcelable, PresenterSelector, ViewDataBinding, ViewModel>
) {
    suspend fun CoroutineScope.start() {
        fragment.adapter.differ.loadStateFlow.collectLatest {
            fragment.loadStates = it
            // The spinner shows only while the remote mediator's refresh is loading; with no
            // mediator it stays off.
            fragment.refreshLayout?.isRefreshing = it.mediator?.refresh is LoadState.Loading
            FSRefreshListBaseFragment.updateLoadState(fragment, it)
        }
    }
}
