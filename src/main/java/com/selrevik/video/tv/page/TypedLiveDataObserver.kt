/*
 * LiveData observer that passes each value, including null, to the wrapped function whatever the
 * type value is.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer

class TypedLiveDataObserver<T>(private val type: Int, private val function: (T?) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        when (type) {
            0 -> function(value)
            else -> function(value)
        }
    }
}
