/*
 * Forwards paging load states to optional header and footer adapters, so each one shows the
 * prepend or append state.
 */
package com.selrevik.video.tv.page.base

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter

class LoadStateBinder(
    private val header: LoadStateAdapter<*>?,
    private val footer: LoadStateAdapter<*>?
) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        header?.loadState = states.prepend
        footer?.loadState = states.append
    }
}
