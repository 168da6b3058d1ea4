/*
 * Finishes the wrapped activity when invoked as a function with a coroutine scope.
 */
package com.selrevik.video.tv.page

import kotlinx.coroutines.CoroutineScope

class FinishActivityCoroutine(private val activity: VipBuyQrcodeActivity) {
    operator fun invoke(scope: CoroutineScope) {
        activity.finish()
    }
}
