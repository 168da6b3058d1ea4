/*
 * As a suspend block, refreshes the fragment's player view model after a successful code check, or
 * else shows the code-check failure message; MovieResumeCallback runs it once the fragment is
 * resumed.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.www.R
import com.selrevik.video.tv.widgets.showFailure
import kotlinx.coroutines.CoroutineScope

class MovieCodeCheckLambda(private val success: Boolean, private val fragment: MovieFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (success) {
            MovieFragment.getPlayerViewModel(fragment).refresh()
        } else {
            showFailure(R.string.error_to_trade_code_check)
        }
    }
}
