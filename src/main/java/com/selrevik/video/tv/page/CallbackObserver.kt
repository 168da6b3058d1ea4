/*
 * Passes each LiveData value unchanged to callback. Every type branch makes the same call, so type
 * does not change what happens.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer

class CallbackObserver(
    val type: Int,
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (type) {
            0 -> {
                callback.invoke(result)
            }
            1 -> {
                callback.invoke(result)
            }
            2 -> {
                callback.invoke(result)
            }
            else -> {
                callback.invoke(result)
            }
        }
    }
}
