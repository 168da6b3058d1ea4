/*
 * Hands every observed value straight to callback. Both type branches make the same call, so type
 * has no effect on the outcome.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer

class LiveDataObserver(
    val type: Int,
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (type) {
            0 -> {
                callback.invoke(result)
            }
            else -> {
                callback.invoke(result)
            }
        }
    }
}
