/*
 * Adapts a Kotlin (T, T) -> Int function into a java.util.Comparator.
 */
package com.selrevik.video.tv.vm

import java.util.Comparator

class FunctionComparator<T>(val compareFn: (T, T) -> Int) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareFn(o1, o2)
}
