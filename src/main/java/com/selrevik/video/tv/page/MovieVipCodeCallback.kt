/*
 * Receives the outcome of a purchase started by MovieVipBuyRetryLambda; once the fragment is
 * resumed, success refreshes its player view model and failure shows the code-check message.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.www.R
import com.selrevik.video.tv.widgets.showFailure

class MovieVipCodeCallback(val fragment: MovieFragment) : StateChangeCallback {
    override fun onStateChanged(success: Boolean) {
        fragment.lifecycleScope.launchWhenResumed {
            if (success) {
                MovieFragment.getPlayerViewModel(fragment).refresh()
            } else {
                showFailure(R.string.error_to_trade_code_check)
            }
        }
    }
}
