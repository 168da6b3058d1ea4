/*
 * As a suspend block, raises CurrentUser.loginTrigger by one after a successful code check, or
 * shows the code-check failure message.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.vm.CurrentUser
import com.selrevik.video.tv.www.R
import com.selrevik.video.tv.widgets.showFailure
import kotlinx.coroutines.CoroutineScope

class CodeCheckCountLambda(private val success: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (success) {
            // A null value throws at !!; a value of 3 becomes 4.
            CurrentUser.loginTrigger.value = CurrentUser.loginTrigger.value!!.toInt() + 1
        } else {
            showFailure(R.string.error_to_trade_code_check)
        }
    }
}
