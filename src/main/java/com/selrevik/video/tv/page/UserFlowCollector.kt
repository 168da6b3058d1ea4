/*
 * Refreshes the main activity's VIP text on each user state emission, and suspends for as long as
 * the collection runs.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.vm.CurrentUser
import kotlinx.coroutines.flow.collectLatest

class UserFlowCollector(private val activity: MainActivity) {
    suspend fun invoke() {
        CurrentUser.userStateFlow.collectLatest {
            activity.updateVipText()
        }
    }
}
