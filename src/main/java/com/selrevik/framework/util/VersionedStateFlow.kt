/*
 * Keeps a value in a MutableStateFlow as a (counter, value) pair, because a StateFlow ignores a
 * set equal to its current value. Every write goes through setValue, which bumps the counter, and
 * every read takes the pair's second half. nonNull and values are cold wrappers that unwrap the
 * pair for each collector, with nonNull also skipping nulls.
 */
package com.selrevik.framework.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class VersionedStateFlow<T>(value: T) {
    // the counter makes every set a new pair, so equal values are still emitted
    val state = MutableStateFlow(Int.MIN_VALUE to value)

    val nonNull: Flow<T & Any> = NonNullFlow(state)
    val values: Flow<T?> = MappedFlow(state)

    fun setValue(value: T) {
        // Example: the first set gives (Int.MIN_VALUE + 1, v); past Int.MAX_VALUE the counter
        // wraps, and the new pair still differs from the last one.
        state.value = state.value.first + 1 to value
    }

    fun getValue() = state.value.second

    fun peek() = getValue()

    /**
     * The current value, read and set as a property.
     */
    var value: T
        /**
         * The JvmName keeps these accessors from clashing with getValue and setValue on the JVM.
         */
        @JvmName("value") get() = getValue()
        @JvmName("value") set(value) = setValue(value)

    /**
     * Same as [values]: every value, nulls included.
     */
    val mapped: Flow<T?> get() = values

    class NonNullFlow<T>(private val upstream: Flow<Pair<Int, T?>>) : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            upstream.collect(NonNullCollector(collector))
        }

        class NonNullCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Pair<Int, T?>> {
            override suspend fun emit(value: Pair<Int, T?>) {
                // A set to null emits nothing here, though values still delivers it.
                value.second?.let { downstream.emit(it) }
            }
        }
    }

    class MappedFlow<T>(private val upstream: Flow<Pair<Int, T?>>) : Flow<T?> {
        override suspend fun collect(collector: FlowCollector<T?>) {
            upstream.collect(MappedCollector(collector))
        }

        class MappedCollector<T>(private val downstream: FlowCollector<T?>) : FlowCollector<Pair<Int, T?>> {
            override suspend fun emit(value: Pair<Int, T?>) {
                downstream.emit(value.second)
            }
        }
    }
}
