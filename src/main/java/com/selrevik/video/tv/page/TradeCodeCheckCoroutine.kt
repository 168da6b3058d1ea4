/*
 * Shows the trade-code-check error message when a check fails; a successful check does nothing.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.www.R
import com.selrevik.video.tv.widgets.showFailure

internal fun TradeCodeCheckCoroutine(success: Boolean) {
    if (!success) {
        showFailure(R.string.error_to_trade_code_check)
    }
}
