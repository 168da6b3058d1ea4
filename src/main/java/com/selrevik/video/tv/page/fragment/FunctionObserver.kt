/*
 * Wraps a lambda as a LiveData Observer, forwarding each changed value.
 */
package com.selrevik.video.tv.page.fragment

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val callback: (T) -> Unit): Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
