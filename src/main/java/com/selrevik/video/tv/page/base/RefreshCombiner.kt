/*
 * Once a refresh has finished, clears the fragment's refresh and pending flags and scrolls its
 * list. Load states are folded through a LoadStateSync, deduplicated by refresh state, combined
 * with both flags and filtered to a NotLoading refresh before reaching the emitter.
 */
package com.selrevik.video.tv.page.base

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel
import androidx.paging.LoadState
import androidx.paging.LoadStates
import com.selrevik.video.tv.utils.LoadStateSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.scan

class RefreshCombiner(
    private val fragment: FSRefreshListBaseFragment<Parcelable, PresenterSelector, ViewDataBinding, ViewModel>
) {
    suspend fun CoroutineScope.start() {
        // A new sync is created on each start, and its current values seed the scan's initial
        // LoadStates.
        val sync = LoadStateSync()
        // Pairs the merged load states with both pending flags
        combine(
            fragment.adapter.differ.loadStateFlow
                .scan(
                    initial = LoadStates(
                        refresh = sync.refresh,
                        append = sync.append,
                        prepend = sync.prepend
                    ),
                    operation = sync::invoke
                )
                .distinctUntilChangedBy { it.refresh },
            fragment.refreshFlow,
            fragment.pendingFlow
        ) { states, refresh, pending -> states to (refresh to pending) }
            .mapLatest {
                it
            }
            .filter { it.first.refresh is LoadState.NotLoading }
            .collect(LoadStateEmitter())
    }

    private inner class LoadStateEmitter :
        FlowCollector<Pair<LoadStates, Pair<Boolean, Boolean>>> {
        override suspend fun emit(
            value: Pair<LoadStates, Pair<Boolean, Boolean>>
        ) {
            // Both flags are cleared before scrolling. The re-emission this causes carries false
            // and false, so it falls through the when without scrolling again.
            fragment.refreshFlow.value = false
            fragment.pendingFlow.value = false
            when {
                // Refresh wins when both flags are set: true with true scrolls to the top only.
                value.second.first -> {
                    // Posted so it runs after the list has laid out the new data.
                    // Back to the top, as ScrollToTopCollector does.
                    fragment.recyclerView.post { fragment.recyclerView.scrollToPosition(0) }
                }

                value.second.second -> {
                    // To the end.
                    fragment.recyclerView.post { fragment.scrollToEnd() }
                }
            }
        }
    }
}
