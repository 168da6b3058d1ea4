package com.selrevik.video.tv.page.fragment

import androidx.lifecycle.Observer

class TaggedObserver(
    private val tag: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Each tag belongs to one observing screen; both forward the value unchanged
        if (tag == 0) {
            callback(value)
        } else {
            callback(value)
        }
    }
}
