/*
 * Filters paging load-state updates before handing them to a wrapped collector. A value goes
 * through when refresh is not loading while the fragment's refresh layout shows refreshing, or has
 * no layout, or when either data-change flag is set. Anything else is dropped.
 */
package com.selrevik.video.tv.page.base

import androidx.paging.LoadState
import androidx.paging.LoadStates
import kotlinx.coroutines.flow.FlowCollector

class RefreshStateCollector<T> (
    private val collector: FlowCollector<T>,
    private val fragment: FSRefreshListBaseFragment<*, *, *, *>,
) : FlowCollector<Pair<LoadStates, Pair<Boolean, Boolean>>> {

    override suspend fun emit(value: Pair<LoadStates, Pair<Boolean, Boolean>>) {
        if (value.first.refresh is LoadState.NotLoading &&
            (fragment.refreshLayout?.isRefreshing ?: true)
        ) {
            collector.emit(value as T)
            return
        }

        val dataChange = value.second
        if (dataChange.first || dataChange.second) {
            collector.emit(value as T)
            return
        }
    }
}
