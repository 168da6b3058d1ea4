/*
 * Wraps a function as a Comparator: kind 0 hands it and both values to
 * PlayEntity.compareByResolution, other kinds call it directly.
 */
package com.selrevik.video.bean.parcel

import java.util.Comparator

class FunctionComparator(
        @JvmField val kind: Int,
        @JvmField val comparison: (Any?, Any?) -> Int
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?) = when (kind) {
        0 -> PlayEntity.compareByResolution(comparison, o1, o2)
        else -> comparison.invoke(o1, o2)
    }
}
