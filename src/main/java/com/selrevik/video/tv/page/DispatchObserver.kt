/*
 * Forwards each value the observed LiveData emits, null included, straight to callback, whatever
 * kind was given.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer

class DispatchObserver(
        private val kind: Int,
        private val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
