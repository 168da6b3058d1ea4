package com.selrevik.video.tv.page

/**
 * Reads currentInfoRowHolder at each call, not once when this object is built.
 */
class MovieFragmentFieldGetter(private val fragment: MovieFragment) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.currentInfoRowHolder
    }
}
